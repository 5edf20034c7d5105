/*
 * Milestone record whose id alone is mutable and whose duration may be null.
 */
package net.syveno.flamy.data.model

data class Milestone(
        var id: Int = 0,
        val title: Int,
        val desc: Int,
        val percentage: Int,
        val duration: Int? = null // days
)
