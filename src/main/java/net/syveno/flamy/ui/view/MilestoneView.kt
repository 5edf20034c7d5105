/*
 * Draws a horizontal bar with a circle at each mark. Progress and marks are both read as 0 to 100
 * across the width left after a radius of inset at each end. setProgress and setSteps store their
 * values and invalidate; onDraw reads them, and subclasses may redefine isReached.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import net.syveno.flamy.R

/** A bar filled to progress (percent) with a dot at each milestone's percentage; reached dots are filled. */
open class MilestoneView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.light_gray) }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.colorAccent) }
    protected var marks: List<Float> = emptyList()
    private var percent = 0f

    fun setProgress(progress: Float) {
        // Clamped to 0..100, so for example 130 draws a full bar.
        percent = Math.min(100f, Math.max(0f, progress))
        invalidate()
    }

    fun setSteps(steps: ArrayList<Int>) {
        marks = steps.map { it.toFloat() }
        invalidate()
    }

    protected open fun isReached(index: Int) = marks[index] <= percent

    override fun onDraw(canvas: Canvas) {
        // The radius is a quarter of the height, and the bar reaches r/3 either side of the
        // centre; for example, height 40 gives r 10 and a bar from about 16.7 to 23.3.
        val r = height / 4f
        val cy = height / 2f
        val w = width - 2 * r
        canvas.drawRect(r, cy - r / 3, r + w, cy + r / 3, track)
        canvas.drawRect(r, cy - r / 3, r + w * percent / 100f, cy + r / 3, fill)
        marks.forEachIndexed { i, mark -> canvas.drawCircle(r + w * mark / 100f, cy, r, if (isReached(i)) fill else track) }
    }
}
