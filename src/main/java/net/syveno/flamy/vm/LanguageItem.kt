package net.syveno.flamy.vm

import android.databinding.BaseObservable
import android.databinding.Bindable
import net.syveno.flamy.BR

/** One language of the picker: its code, its name and whether the app is translated into it. */
class LanguageItem(val code: String, val name: String, val supported: Boolean) : BaseObservable() {
    @get:Bindable
    var active = false
        set(value) {
            field = value
            // Notifies BR.active so that views bound to the @Bindable getter update.
            notifyPropertyChanged(BR.active)
        }
}
