/*
 * Immutable binding model that pairs an icon resource with a count of minutes left.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable

class StateIconItem(
        val icon: Int,
        val minutesLeft: Long) : BaseObservable() {

}
