package net.syveno.flamy.adapter.listener

import android.view.View
import net.syveno.flamy.vm.item.BadgeItem

/** Tap on a badge of the home screen. */
interface OnBadgeClickListener {
    /**
     * Gets the tapped badge view and its item.
     */
    fun onBadgeClicked(view: View, item: BadgeItem)
}
