/*
 * Check reads the patient from the Firestore cache and passes it, with the minutes since quitting,
 * to Achievements.store. It then walks the badge DAO's new entries, posting one notification for
 * each and saving it as notified. Nothing happens without a signed-in user or a cached patient
 * document. Each notification opens BadgeActivity with the badge as an extra.
 */
package net.syveno.flamy.job

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.Source
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.data.Achievements
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.BadgeManager
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.toObjectWithId
import net.syveno.flamy.data.sql.OfflineBadge
import net.syveno.flamy.data.sql.toItem
import net.syveno.flamy.ui.activity.BadgeActivity

/** The offline badge check: stores newly earned badges and notifies those not notified yet. Runs off the main thread. */
object BadgeChecker {
    private const val CHANNEL = "badges"

    fun check() {
        if (AppRepository.auth.uid == null) return
        // Tasks.await blocks until the cache read completes, rethrows its failure, and refuses to
        // run on the main thread.
        val snapshot = Tasks.await(AppRepository.patientDocument().get(Source.CACHE))
        if (!snapshot.exists()) return
        val patient = toObjectWithId<Patient>(snapshot)
        Achievements.store(patient, BadgeManager.minutesSince(patient.quitTime), false)
        val dao = AppRepository.database.badgeDao()
        // Each badge is flagged and written back right after its notification, so later checks
        // skip it.
        dao.getNew(0).forEach {
            notify(App.context, it)
            it.notified = true
            dao.update(it)
        }
    }

    private fun notify(context: Context, badge: OfflineBadge) {
        // Notification channels exist only from API 26, so older devices skip creating one.
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                    NotificationChannel(CHANNEL, context.getString(R.string.title_badges), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val item = badge.toItem()
        val open = Intent(context, BadgeActivity::class.java).putExtra("badge", item)
        // The notification id comes from the badge id's hash, so a second notice for the same
        // badge replaces the first. The request code uses templateId, so different templates get
        // separate pending intents.
        NotificationManagerCompat.from(context).notify(badge.id.hashCode(), NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(item.icon)
                .setContentTitle(context.getString(R.string.badge_notification_title))
                .setContentText(item.title)
                .setContentIntent(PendingIntent.getActivity(context, badge.templateId, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build())
    }
}
