/*
 * Binding model for an expandable state row that carries a BadgeManager.BadgeExecutor; open and
 * perc notify observers on every assignment.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import net.syveno.flamy.BR
import net.syveno.flamy.data.BadgeManager

class StateItem(
        val title: String,
        val text: String,
        val icon: Int,
        val excecutor: BadgeManager.BadgeExecutor): BaseObservable() {
    @get:Bindable
    var open = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.open)
        }

    @get:Bindable
    var perc = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.perc)
        }

    /**
     * Flips open through its setter, so bound views see the change.
     */
    fun toggle() {
        open = !open
    }

}
