package net.syveno.flamy.view.listener

import net.syveno.flamy.vm.item.ProgramItemViewModel

/** Told when a program (quit method) card is tapped; the owner decides the selection. */
interface ProgramItemListener {
    fun onItemToggled(item: ProgramItemViewModel)
}
