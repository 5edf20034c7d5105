package net.syveno.flamy.binding.listener

import android.view.View
import net.syveno.flamy.vm.item.MotivationItem

/** Tap on a motivation card. */
interface MotivationClickListener {
    /**
     * The item comes first and the tapped card's view second.
     */
    fun onMotivationClick(item: MotivationItem, view: View)
}
