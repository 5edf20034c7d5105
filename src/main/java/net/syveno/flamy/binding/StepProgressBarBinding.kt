/*
 * Binding adapter that copies currentProgressDot onto StepProgressBar, whose setter also redraws
 * it.
 */
package net.syveno.flamy.binding

import android.databinding.BindingAdapter

object StepProgressBarBinding {

    @BindingAdapter("currentProgressDot")
    @JvmStatic fun setCurrentProgressDot(view: net.syveno.flamy.ui.view.StepProgressBar, progressDot: Int) {
        view.currentProgressDot = progressDot
    }

}
