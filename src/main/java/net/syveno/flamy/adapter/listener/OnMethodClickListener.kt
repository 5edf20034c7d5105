package net.syveno.flamy.adapter.listener

import android.view.View
import net.syveno.flamy.vm.item.MethodItem

/** Tap on a quit method row. */
interface OnMethodClickListener {
    /**
     * Gets the tapped view and the method it shows.
     */
    fun onMethodClicked(view: View, item: MethodItem)
}
