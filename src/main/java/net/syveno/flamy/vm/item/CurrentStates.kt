/*
 * Animates three ring progress values from their start values to their targets, one after another,
 * and exposes each as a bindable property. The constructor builds and starts all three
 * ValueAnimators itself. It delays the second until the first ends and the third until both have
 * ended. Each animator's listener copies the animated integer into the matching property, whose
 * setter notifies bound views.
 */
package net.syveno.flamy.vm.item

import android.animation.ValueAnimator
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.view.animation.AccelerateInterpolator
import net.syveno.flamy.BR

class CurrentStates(@StringRes val title1: Int,
                    @DrawableRes val icon1: Int,
                    val p1: Int,
                    start1: Int,
                    @StringRes val title2: Int,
                    @DrawableRes val icon2: Int,
                    val p2: Int,
                    start2: Int,
                    @StringRes val title3: Int,
                    @DrawableRes val icon3: Int,
                    val p3: Int,
                    start3: Int) : BaseObservable() {

    val startAngle = 0f

    /**
     * Starts at 0 rather than at start1, so a bound view shows 0 until its animator delivers a
     * first frame.
     */
    @Bindable
    var progress1 = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.progress1)
        }
    @Bindable
    var progress2 = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.progress2)
        }
    @Bindable
    var progress3 = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.progress3)
        }

    /**
     * The animators start as soon as the object is built, so it must be created on a thread with a
     * Looper, as ValueAnimator requires.
     */
    init {
        // A rising ring takes 50 ms per unit; for example, 10 to 40 runs 1500 ms. A falling ring
        // takes 200 ms and an unchanged one 0 ms, which also removes its wait from the later
        // rings.
        val duration1 = if (start1 > p1) 200L else (p1 - start1) * 50L
        val animation1 = ValueAnimator.ofInt(start1, p1)
        animation1.addUpdateListener(Progress1Listener(this, duration1))
        // The ring starts slowly and speeds up toward its target.
        animation1.interpolator = AccelerateInterpolator(1.5f)
        animation1.duration = duration1
        animation1.start()


        val duration2 = if (start2 > p2) 200L else (p2 - start2) * 50L
        val animation2 = ValueAnimator.ofInt(start2, p2)
        animation2.addUpdateListener(Progress2Listener(this, duration1, duration2))
        // The second ring waits exactly as long as the first runs, so it begins at once when
        // duration1 is 0.
        animation2.startDelay = duration1
        animation2.interpolator = AccelerateInterpolator(1.5f)
        animation2.duration = duration2
        animation2.start()


        val duration3 = if (start3 > p3) 200L else (p3 - start3) * 50L
        val animation3 = ValueAnimator.ofInt(start3, p3)
        animation3.addUpdateListener(Progress3Listener(this, duration2, duration3))
        // Starts the third animation when the first two have ended, e.g. durations 2000 and 500
        // start the third at 2500 ms.
        animation3.startDelay = duration1 + duration2
        animation3.interpolator = AccelerateInterpolator(1.5f)
        animation3.duration = duration3
        animation3.start()
    }
}

/**
 * Copies each frame of its animator into progress1; the cast holds because the animator was built
 * with ofInt.
 */
class Progress1Listener(private val states: CurrentStates, duration: Long) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        states.progress1 = animation.animatedValue as Int
    }
}

/**
 * Copies each frame of the second animator into progress2.
 */
class Progress2Listener(private val states: CurrentStates, delay: Long, duration: Long) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        states.progress2 = animation.animatedValue as Int
    }
}

/**
 * Copies each frame of the third animator into progress3.
 */
class Progress3Listener(private val states: CurrentStates, delay: Long, duration: Long) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        states.progress3 = animation.animatedValue as Int
    }
}
