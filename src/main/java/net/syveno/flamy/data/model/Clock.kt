/*
 * Groups a time value split into days, hours, minutes and seconds.
 */
package net.syveno.flamy.data.model

data class Clock(
        val seconds: Long,
        val minutes: Long,
        val hours: Long,
        val days: Long
)
