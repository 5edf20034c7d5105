package net.syveno.flamy.vm.item

import android.databinding.BaseObservable

/**
 * Observable item whose only bindable state is onShow.
 */
class AdItem : BaseObservable() {
    var onShow: Boolean = false
        set(value) {
            field = value
            // Notifies by numeric binding id, so this must match the id generated for onShow.
            notifyPropertyChanged(118)
        }
}
