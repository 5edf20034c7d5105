package net.syveno.flamy.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A row of seven dots, one per day of a challenge week; the dots up to the current one are filled. */
class StepProgressBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var currentProgressDot: Int = -1
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val step = width / 7f
        val radius = Math.min(step, height.toFloat()) / 3f
        for (i in 0 until 7) {
            paint.color = if (i <= currentProgressDot) Color.rgb(76, 175, 80) else Color.LTGRAY
            canvas.drawCircle(step * i + step / 2, height / 2f, radius, paint)
        }
    }
}
