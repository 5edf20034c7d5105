/*
 * Pairs a job id with a Badge; only notified can change.
 */
package net.syveno.flamy.data

import android.support.annotation.Keep

import net.syveno.flamy.data.model.Badge

@Keep
data class Notification(
    val jobId: Int, val badge: Badge, var notified: Boolean = false
)
