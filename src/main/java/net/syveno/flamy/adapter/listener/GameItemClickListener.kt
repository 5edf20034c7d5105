package net.syveno.flamy.adapter.listener

import android.view.View
import net.syveno.flamy.vm.item.GameItem

/** Tap on a game row. */
interface GameItemClickListener {
    /**
     * Gets the tapped row's view and its game item.
     */
    fun onItemClick(view: View, item: GameItem)
}
