package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import net.syveno.flamy.BR

/**
 * Selected state notifies its own binding id so the check mark follows it.
 */
class CheckBoxItem(var title: String) : BaseObservable() {
    @Bindable
    var selected = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.selected)
        }

    /** The title when checked, else empty: what the feedback lists as chosen. */
    val content: String
        get() = if (selected) title else ""
}
