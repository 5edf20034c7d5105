package net.syveno.flamy.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun Date.plusDays(days: Int): Date = Calendar.getInstance().apply {
    time = this@plusDays
    // Adds calendar days, so the wall-clock time stays the same across a daylight-saving change.
    add(Calendar.DATE, days)
}.time

/** Midnight of the first day of this date's week, by the default locale. */
fun Date.startOfWeek(): Date = Calendar.getInstance().apply {
    time = DateHelper.startOfDay(this@startOfWeek)
    set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
}.time

/** Days since the epoch in local time, the same number for every moment of one day. */
fun Date.dayNumber(): Long = TimeUnit.MILLISECONDS.toDays(time + TimeZone.getDefault().getOffset(time))
