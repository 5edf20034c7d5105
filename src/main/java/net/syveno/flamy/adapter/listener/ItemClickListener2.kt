package net.syveno.flamy.adapter.listener

import android.view.View
import net.syveno.flamy.vm.item.GameItem

/** Tap on a game row. */
interface ItemClickListener2 {
    fun onItemClick(view: View, item: GameItem)
}
