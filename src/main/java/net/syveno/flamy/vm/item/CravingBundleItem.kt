/*
 * Holds a title, a float value, a trend and a count for data binding, together with display text
 * and a colour resource derived from the value, plus a bindable count progress that notifies bound
 * views when set.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import net.syveno.flamy.BR
import net.syveno.flamy.R

/**
 * progress defaults to value as a percentage of 4; for example, 2.0 gives 50 and 1.3 gives 32
 * after truncation.
 */
class CravingBundleItem(
        val title: String,
        val value: Float,
        val trend: Int,
        val count: Int,
        val progress: Int = (value / 4f * 100f).toInt()) : BaseObservable() {

    @Bindable
    var countProgress: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.countProgress)
        }

    val valueString = "%.1f".format(this.value)
    val countString = this.count.toString()
    val color  = if (value > 0.5)R.color.colorAccent else R.color.colorGreen
}
