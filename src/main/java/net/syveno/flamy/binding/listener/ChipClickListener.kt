package net.syveno.flamy.binding.listener

import net.syveno.flamy.vm.item.ChipItem

/** Tap on a chip of the craving form. */
interface ChipClickListener {
    /**
     * Receives the chip's bound item, without its view.
     */
    fun onChipClick(item: ChipItem)
}
