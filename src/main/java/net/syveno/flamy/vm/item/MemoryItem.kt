/*
 * Bindable visibility state for one picture. Show and alpha use explicit getter and setter pairs
 * that notify views by BR id.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import net.syveno.flamy.BR

class MemoryItem(val picture: String) : BaseObservable() {

    private var alpha: Float = 0.0f
    private var show: Boolean = false

    @Bindable
    fun getAlpha() =
            alpha

    fun setAlpha(value: Float) {
        this.alpha = value
        notifyPropertyChanged(BR.alpha)
    }

    @Bindable
    fun getShow() =
            show

    fun setShow(value: Boolean) {
        this.show = value
        notifyPropertyChanged(BR.show)
        // Showing forces alpha to 1 and hiding forces it to 0, so each show change also notifies
        // alpha.
        if (value) {
            setAlpha(1f)
        } else {
            setAlpha(0f)
        }
    }
}
