/*
 * Observable thumbnail entry: an integer thumb plus an active flag that AvatarEditableItem moves
 * between entries on selection.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import net.syveno.flamy.BR

class AvatarThumb(
        val thumb: Int
) : BaseObservable() {
    @Bindable
    var active: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.active)
        }

}
