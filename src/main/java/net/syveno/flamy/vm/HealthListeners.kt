/*
 * Feeds HealthViewModel. The cached patient triggers a refresh of the health states, and the
 * cached primary method triggers the progress update. The animator listeners copy each animated
 * value into the percent text, the progress text or one state item's percentage.
 */
package net.syveno.flamy.vm

import android.animation.ValueAnimator
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.vm.item.StateItem

/** Health states in the order they are reached. */
class StateItemComparator : Comparator<StateItem> {
    override fun compare(a: StateItem, b: StateItem) = a.excecutor.requiredMinutes().compareTo(b.excecutor.requiredMinutes())
}

class PercentAnimator(private val vm: HealthViewModel) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Appends a percent sign to the animated value, so 40 shows as "40%".
     */
    override fun onAnimationUpdate(animation: ValueAnimator) = vm.percentText.set("${animation.animatedValue}%")
}

class ProgressAnimator(private val vm: HealthViewModel, private val target: Int) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Shows the animated value against the fixed target, so a value of 12 with a target of 30
     * shows as "12/30".
     */
    override fun onAnimationUpdate(animation: ValueAnimator) = vm.progressText.set("${animation.animatedValue}/$target")
}

class ItemPercentAnimator(private val item: StateItem, index: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The value is cast to Int, so the animator driving this listener must produce integer
        // values.
        item.perc = animation.animatedValue as Int
    }
}

/** The cached patient: shows it and loads the health states. */
class PatientCacheListener(private val vm: HealthViewModel) : (Patient?) -> Unit {
    override fun invoke(patient: Patient?) {
        vm.patient.set(patient)
        vm.refresh()
    }
}

/** The cached primary method: the health progress is measured on it. */
class MethodCacheListener(private val vm: HealthViewModel) : (Method?) -> Unit {
    override fun invoke(method: Method?) {
        // Without a method, the previous method and its progress stay as they were.
        if (method == null) return
        vm.method = method
        vm.updateProgress(method)
    }
}
