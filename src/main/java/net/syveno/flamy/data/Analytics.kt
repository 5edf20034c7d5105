package net.syveno.flamy.data

import android.os.Bundle
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.vm.item.BadgeItem

/**
 * Usage events for the analytics service, and the special badges of the five tracked kinds
 * (Achievement.ESCAPE_TYPE ... CRAVING_TYPE) before the user's counts are applied.
 */
object Analytics {

    fun createBadge(type: Int): BadgeItem {
        val resources = App.context.resources
        val icons = resources.obtainTypedArray(R.array.special_badge_icons)
        // type indexes the icon, title and text arrays alike, so all three must list the kinds in
        // the same order.
        val icon = icons.getResourceId(type, 0)
        // Recycle the typed array as soon as the id has been read.
        icons.recycle()
        return BadgeItem(type, resources.getStringArray(R.array.special_badge_titles)[type],
                resources.getStringArray(R.array.special_badge_texts)[type], icon, null, "", 0, false, true)
    }

    fun logChallengeNotificationOpened(type: Int) = log("challenge_notification_opened", type)

    fun logCravingEvent(type: Int) = log("craving", type)

    fun track(type: Int) = log("track", type)

    /**
     * Each event carries the type as its only int parameter.
     */
    private fun log(event: String, type: Int) =
            AppRepository.analytics.logEvent(event, Bundle().apply { putInt("type", type) })
}
