/*
 * After each toggle the tapped item becomes selectedItem and every other listed item is
 * unselected. Tapping the item that is already selected keeps it selected.
 */
package net.syveno.flamy.vm

import net.syveno.flamy.view.listener.ProgramItemListener
import net.syveno.flamy.vm.item.ProgramItemViewModel

/** Selects the tapped method and unselects the others. */
class ProgramItemSelectListener(private val vm: SelectMethodViewModel) : ProgramItemListener {
    override fun onItemToggled(item: ProgramItemViewModel) {
        vm.selectedItem = item
        vm.items.forEach { it.selected = it == item }
    }
}
