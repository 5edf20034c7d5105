package net.syveno.flamy.binding.handler

import net.syveno.flamy.vm.item.ContactItem

/** Tap on a contact row. */
interface ContactHandler {
    /**
     * Receives the tapped row's item, without its view.
     */
    fun onContactClick(contact: ContactItem)
}
