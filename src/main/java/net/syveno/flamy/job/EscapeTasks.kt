/*
 * Runs the reminders of a 21-day programme. EscapeCheckTask enqueues one tagged EscapeWorker
 * request per remaining day, carrying the day number. EscapeDayTask posts the reminder for one day
 * unless the local escape record marks it resolved.
 */
package net.syveno.flamy.job

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Enqueues a check for each of the 21 days, due when the next day begins; days already past are left out. */
class EscapeCheckTask(private val calendar: Calendar, private val now: Long) : Runnable {
    override fun run() {
        // Day d falls due at the calendar's time plus d days; for example, with the calendar 6
        // hours ahead of now, day 0 waits 6 hours and day 20 waits 20 days and 6 hours.
        val checks = (0 until 21).mapNotNull { day ->
            val due = calendar.timeInMillis + TimeUnit.DAYS.toMillis(day.toLong())
            // A due time equal to now counts as past, so no request gets a zero delay.
            if (due <= now) null
            else OneTimeWorkRequest.Builder(EscapeWorker::class.java)
                    .setInitialDelay(due - now, TimeUnit.MILLISECONDS)
                    .setInputData(Data.Builder().putInt(EscapeWorker.DATA_DAY, day).build())
                    .addTag("escape")
                    .build()
        }
        // When every day has passed, the empty batch is not enqueued.
        if (checks.isNotEmpty()) WorkManager.getInstance().enqueue(checks)
    }
}

/** Reminds of a day of the programme that is not resolved. */
class EscapeDayTask(private val day: Int) : Runnable {
    override fun run() {
        // Days outside 0 to 20 are ignored, and a day with no stored record counts as unresolved
        // and is reminded.
        if (day !in 0 until 21 || AppRepository.database.escapeDao().get(day)?.resolved == true) return
        val context = App.context
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                    NotificationChannel(CHANNEL, context.getString(R.string.escape_notification_channel), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // The notification is keyed by tag and day, so each day has one slot and a repeat replaces
        // it. The title shows day + 1, so day 0 reads as day 1.
        NotificationManagerCompat.from(context).notify(CHANNEL, day, NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.escape_notification_title, day + 1))
                .setContentText(context.resources.getStringArray(R.array.escape_titles)[day])
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build())
    }

    companion object {
        private const val CHANNEL = "escape"
    }
}
