/*
 * Loads the patient and then the savings collection, picks the goals whose target date from
 * SavingCalculator has passed, posts one notification for each, and writes their notified flag so
 * later runs skip them. Nothing happens while the patient has no quit time.
 */
package net.syveno.flamy.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import net.syveno.flamy.R
import net.syveno.flamy.data.model.Saving
import net.syveno.flamy.data.model.toObjectsWithId

/**
 * Tells the user when the money saved has paid a saving goal.
 */
object SavingRepository {
    /**
     * This is the channel id; on API 26 and above, a notification needs its channel to exist
     * before it is posted.
     */
    private const val CHANNEL = "saving"

    /** Posts a notification for each goal that is due, not redeemed and not yet notified, then marks it notified. */
    fun notifyDueSavings(context: Context) = AppRepository.loadPatient { patient ->
        if (patient?.quitTime == null) return@loadPatient
        // Runs asynchronously once the patient has loaded; each goal's flag is written separately.
        AppRepository.savings.get().addOnSuccessListener { snapshot ->
            toObjectsWithId<Saving>(snapshot)
                    .filter { !it.notified && !it.redeemed && SavingCalculator.getTargetDate(it, patient).time <= System.currentTimeMillis() }
                    .forEach {
                        notify(context, it)
                        // The notification is posted before the flag is written, so if this update
                        // fails, a later run notifies that goal again.
                        AppRepository.savings.document(it.id).update(Saving.KEY_NOTIFIED, true)
                    }
        }
    }

    private fun notify(context: Context, saving: Saving) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Runs on every notification; creating a channel that already exists keeps its
            // settings and only updates its name.
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                    NotificationChannel(CHANNEL, context.getString(R.string.saving_notification_channel), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Tapping the notification opens the app's launch activity.
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // The notification id is the hash of the saving id, so a repeated notice for the same goal
        // replaces the earlier one instead of stacking.
        NotificationManagerCompat.from(context).notify(saving.id.hashCode(), NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.saving_notification_title))
                .setContentText(context.getString(R.string.saving_notification_text, saving.title))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build())
    }
}
