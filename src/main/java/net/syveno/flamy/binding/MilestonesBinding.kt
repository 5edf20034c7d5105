/*
 * Data binding adapters that pass the progress, step and steps layout attributes to MilestoneView
 * and MilestoneGraph setters. The two progress adapters share one attribute name and are told
 * apart by the view type they accept.
 */
package net.syveno.flamy.binding

import android.databinding.BindingAdapter

import java.util.ArrayList

import net.syveno.flamy.ui.view.MilestoneGraph
import net.syveno.flamy.ui.view.MilestoneView

object MilestonesBinding {

    @BindingAdapter("progress")
    @JvmStatic fun bindProgress(view: MilestoneView, progress: Float) {
        view.setProgress(progress)
    }

    @BindingAdapter("step")
    @JvmStatic fun bindStep(view: MilestoneGraph, step: Int) {
        view.setStep(step)
    }

    @BindingAdapter("steps")
    @JvmStatic fun bindSteps(view: MilestoneView, steps: ArrayList<Int>) {
        view.setSteps(steps)
    }

    @BindingAdapter("progress")
    @JvmStatic fun bindProgress(view: MilestoneGraph, progress: Float) {
        view.setProgress(progress)
    }

}
