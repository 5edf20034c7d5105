package net.syveno.flamy.binding.listener

import net.syveno.flamy.vm.item.HelpItem

/** Tap on a help topic row. */
interface HelpItemClickListener {
    /**
     * Receives only the topic item, not the tapped view.
     */
    fun onHelpItemClick(item: HelpItem)
}
