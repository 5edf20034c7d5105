/*
 * Immutable badge template record that @Keep protects from code shrinking.
 */
package net.syveno.flamy.data

import android.support.annotation.Keep

@Keep
data class BadgeTemplate(
    val id: Int, val category: Int, val title: Int, val description: Int, val switchTitle: Boolean = false
)
