package net.syveno.flamy.util

import android.text.format.DateUtils
import net.syveno.flamy.App
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object DateHelper {

    /** The same moment with milliseconds cleared. */
    fun normalize(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.MILLISECOND, 0)
    }.time

    fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /** Calendar days from start's day to end's day; the same day gives 0. */
    fun daysBetween(start: Date, end: Date = Date()): Long =
            Math.round((startOfDay(end).time - startOfDay(start).time) / TimeUnit.DAYS.toMillis(1).toDouble())

    fun format(date: Date): CharSequence = android.text.format.DateFormat.getDateFormat(App.context).format(date)

    /** Minutes and seconds, as "mm:ss". */
    fun formatTime(millis: Long): String =
            String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) % 60)

    /** How far date lies from now in days, e.g. "in 3 days". */
    fun formatTimeLeft(date: Date): CharSequence =
            DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)
}
