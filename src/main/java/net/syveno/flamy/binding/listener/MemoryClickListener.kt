package net.syveno.flamy.binding.listener

import android.view.View
import net.syveno.flamy.vm.item.MemoryItem

/** Tap on a memory card. */
interface MemoryClickListener {
    /**
     * The item comes first and the tapped view second.
     */
    fun onMemoryClick(item: MemoryItem, view: View)
}
