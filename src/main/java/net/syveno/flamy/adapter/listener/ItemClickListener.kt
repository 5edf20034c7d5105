package net.syveno.flamy.adapter.listener

import android.view.View
import net.syveno.flamy.vm.item.BadgeItem

/** Tap on a badge of the achievements list. */
interface ItemClickListener {
    /**
     * Item comes first, then view, unlike the other row listeners.
     */
    fun onItemClick(item: BadgeItem, view: View)
}
