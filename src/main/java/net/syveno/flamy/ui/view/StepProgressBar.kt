package net.syveno.flamy.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import net.syveno.flamy.R

/** Seven dots, one per challenge day; the dots up to currentProgressDot are filled (-1: none). */
class StepProgressBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.light_gray) }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.colorAccent) }

    var currentProgressDot = -1
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val gap = width / 7f
        val r = Math.min(gap, height.toFloat()) / 3
        for (i in 0 until 7) canvas.drawCircle(gap * (i + 0.5f), height / 2f, r, if (i <= currentProgressDot) fill else track)
    }
}
