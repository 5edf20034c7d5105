/*
 * Receives the view model of a program item that was toggled.
 */
package net.syveno.flamy.view.listener

import net.syveno.flamy.vm.item.ProgramItemViewModel

interface ProgramItemListener {
    fun onItemToggled(item: ProgramItemViewModel)
}
