/*
 * Selectable program card for data binding. Changing selected swaps the background colour and
 * animates elevation between 0 and 100 over 400 ms. onToggleSelected only forwards to the
 * ProgramItemListener; it does not change selected itself.
 */
package net.syveno.flamy.vm.item

import android.animation.ValueAnimator
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.support.annotation.ColorRes

import lib.log.ext.logDebug
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.data.model.MethodTemplate
import net.syveno.flamy.view.listener.ProgramItemListener

class ProgramItemViewModel(
        val method: MethodTemplate,
        val listener: ProgramItemListener,
        val showPro: Boolean,
        val icon: Int = method.icon
): BaseObservable() {

    var animation: ValueAnimator? = null

    var elevation = 0f
        @Bindable set(value) {
            field = value
            notifyPropertyChanged(BR.elevation)
        }

    var selected = false
        @Bindable set(value) {
            field = value
            notifyPropertyChanged(BR.selected)

            backgroundColor = if (selected) R.color.colorWhite else R.color.colorBgDefault

            animateElevation()
        }

    var backgroundColor: Int = R.color.colorBgDefault
        @ColorRes @Bindable set (value) {
            field = value
            notifyPropertyChanged(BR.backgroundColor)
        }

    private fun animateElevation() {
        // Cancelling first keeps two animators from writing elevation at once when selection flips
        // mid-animation.
        animation?.cancel()
        animation = ValueAnimator.ofFloat(elevation, if (selected) 100f else 0f).apply {
            duration = 400
            addUpdateListener { animation ->
                val myFraction = animation.animatedFraction
                val raise = if (selected) 100f else 0f
                val sink = if (selected) 0f else 100f
                elevation = sink + myFraction * (raise - sink)
            }
            start()
        }
    }

    fun onToggleSelected() {
        listener.onItemToggled(this)

        logDebug("click:$selected")
    }
}
