/*
 * Observable visibility flag for an ad item; each assignment notifies bound views through
 * BR.onShow.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import net.syveno.flamy.BR

class AdItem : BaseObservable() {
    var onShow: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.onShow)
        }
}
