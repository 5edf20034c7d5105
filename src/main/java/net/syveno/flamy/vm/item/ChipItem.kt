/*
 * Observable chip whose colors follow its active flag: dark primary background with white text
 * when active, light gray with dark primary text otherwise.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable

import net.syveno.flamy.BR
import net.syveno.flamy.R

class ChipItem(
        var title: String,
        active: Boolean
) : BaseObservable() {

    @Bindable
    var active: Boolean = active
        set(value) {
            // Setting active rewrites both colors through their setters, so background and
            // textColor bindings update with it.
            field = value
            background = if (value) R.color.colorPrimaryDark else R.color.light_gray
            textColor = if (value) R.color.colorWhite else R.color.colorPrimaryDark
            notifyPropertyChanged(BR.active)
            // The textColor setter sends this notice too, so it fires twice.
            notifyPropertyChanged(BR.textColor)
        }

    /**
     * The initial colors come from the constructor argument, since property setters do not run at
     * construction.
     */
    @Bindable
    var background: Int = if (active) R.color.colorPrimaryDark else R.color.light_gray
        set(value) {
            field = value
            notifyPropertyChanged(BR.background)
        }

    @Bindable
    var textColor: Int = if (active) R.color.colorWhite else R.color.colorPrimaryDark
        set(value) {
            field = value
            notifyPropertyChanged(BR.textColor)
        }
}
