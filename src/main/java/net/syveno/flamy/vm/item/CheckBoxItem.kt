package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable

/**
 * Selected state notifies its own binding id so the check mark follows it.
 */
class CheckBoxItem(var title: String) : BaseObservable() {
    @Bindable
    var selected = false
        set(value) {
            field = value
            notifyPropertyChanged(81)
        }

    /** The title when checked, else empty: what the feedback lists as chosen. */
    val content: String
        get() = if (selected) title else ""
}
