/*
 * Holds an avatar part's layer keys and the currently chosen key; with the offset off the default
 * is the last key, so keys must be non-empty then.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import net.syveno.flamy.BR

open class AvatarItem(
        keys: Array<String>,
        // first item is empty thumb
        moveOffset: Boolean = true
) : BaseObservable() {
    val layers: List<String> = keys.toList()

    @Bindable
    var layer: String? = if (moveOffset) null else layers.last()
        set(value) {
            field = value
            notifyPropertyChanged(BR.layer)
            notifyChange()
        }
}
