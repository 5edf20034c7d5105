/*
 * Wraps one Craving record for data binding. It takes title, reasons and date text from the record
 * unless the caller passes them, and builds the reason strings once at construction. Setting
 * active notifies bound views and animates the bindable elevation toward a raised or resting
 * value. The running animator is kept so that the next toggle can cancel it.
 */
package net.syveno.flamy.vm.item

import android.animation.ValueAnimator
import android.databinding.BaseObservable
import android.databinding.Bindable
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.data.model.Craving
import net.syveno.flamy.data.model.dateString
import net.syveno.flamy.data.model.toReasons
import net.syveno.flamy.data.model.toTitle

class CravingItem(val craving: Craving,
                  var title: String = craving.toTitle(),
                  var reasons: String = craving.toReasons(),
                  var dateString: String = craving.dateString()) : BaseObservable() {

    var active = false
        @Bindable
        get
        set(value) {
            field = value
            notifyPropertyChanged(BR.active)
            animateElevation()
        }

    var animation: ValueAnimator? = null

    val level = craving.craving.toString()

    /**
     * This is one more than the raw value that level shows as text; for example, a stored 2 gives
     * level "2" and carving 3.
     */
    val carving = craving.craving + 1

    val feelingReasons = craving.toReasons(craving.feeling, R.array.craving_feeling)

    val situationsReasons = craving.toReasons(craving.doing, R.array.craving_situation)

    val dealingReasons = craving.toReasons(craving.who, R.array.craving_dealing)

    val smoked = craving.smoked

    private fun animateElevation() {
        // The previous animator is cancelled first so a quick toggle does not leave two animators
        // running. Starting from the current elevation lets a reversal continue from mid-flight,
        // and both directions take 400 ms.
        animation?.cancel()
        animation = ValueAnimator.ofFloat(elevation, if (active) 60f else 8f)
        animation!!.duration = 400
        animation!!.addUpdateListener(ElevationUpdateListener(this))
        animation!!.start()
    }

    @Bindable
    var elevation = 8f
        set(value) {
            field = value
            notifyPropertyChanged(BR.elevation)
        }
}
