package net.syveno.flamy.binding.listener

import android.view.View
import net.syveno.flamy.vm.item.CravingItem

/** Tap on a craving row, or on its edit button. */
interface CravingItemListener {
    /**
     * Both calls pass the tapped view along with the row's item.
     */
    fun onCravingSelect(view: View, item: CravingItem)
    fun onCravingEdit(view: View, item: CravingItem)
}
