package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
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
            // Raw generated binding id; must match the id for open, or views keep the old state.
            notifyPropertyChanged(64)
        }

    @get:Bindable
    var perc = 0
        set(value) {
            field = value
            notifyPropertyChanged(109)
        }

    /**
     * Goes through the setter, so each toggle notifies bound views.
     */
    fun toggle() {
        open = !open
    }

}
