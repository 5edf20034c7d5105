/*
 * Feeling and situation chips each toggle on their own, so several can be active at once, while
 * company chips keep at most one active.
 */
package net.syveno.flamy.vm

import net.syveno.flamy.binding.listener.ChipClickListener
import net.syveno.flamy.vm.item.ChipItem

class FeelingChipListener : ChipClickListener {
    override fun onChipClick(item: ChipItem) {
        item.active = !item.active
    }
}

class DoingChipListener : ChipClickListener {
    override fun onChipClick(item: ChipItem) {
        item.active = !item.active
    }
}

/** Company is a single choice: picking one chip clears the others. */
class WhoChipListener(private val model: CravingViewModel) : ChipClickListener {
    override fun onChipClick(item: ChipItem) {
        // The identity check leaves the tapped chip to the toggle below. Tapping the already
        // active chip therefore turns it off and leaves none active.
        model.who.filter { it !== item && it.active }.forEach { it.active = false }
        item.active = !item.active
    }
}
