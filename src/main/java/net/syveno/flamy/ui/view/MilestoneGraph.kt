package net.syveno.flamy.ui.view

import android.content.Context
import android.util.AttributeSet
import net.syveno.flamy.data.model.MethodData

/** The milestones of a method on its progress bar; the dots up to the current step are filled. */
class MilestoneGraph(context: Context, attrs: AttributeSet? = null) : MilestoneView(context, attrs) {
    private var current = 0

    init {
        // Marks come from the fixed milestone list, not from setSteps.
        marks = MethodData.mileStones.map { it.percentage.toFloat() }
    }

    fun setStep(step: Int) {
        current = step
        invalidate()
    }

    /**
     * Reached means up to and including the step, whatever the progress.
     */
    override fun isReached(index: Int) = index <= current
}
