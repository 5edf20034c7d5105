/*
 * Draws a dashed accent-coloured line one density-scaled pixel thick. The line is vertical along
 * the left edge when the view is taller than wide, and horizontal along the top otherwise. The
 * dash effect is built once and attached to the paint on every draw.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import net.syveno.flamy.R
import net.syveno.flamy.util.ResourceUtils

class DashedLineView : View {

    private lateinit var paint: Paint
    private lateinit var path: Path
    private var effects: PathEffect? = null
    /**
     * The device density factor, used only to scale the stroke width.
     */
    private var density = 1.0f

    constructor(context: Context) : super(context) { init(context) }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(context) }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context) }

    private fun init(context: Context) {
        density = ResourceUtils.getDensity(context)
        paint = Paint()
        paint.style = Paint.Style.STROKE
        // This is 1dp, so on a density of 3 it is 3 pixels.
        paint.strokeWidth = density * 1
        paint.color = ContextCompat.getColor(context, R.color.colorAccent)
        path = Path()

        enableDashEffect(true)
    }

    fun enableDashEffect(enable: Boolean) {
        val dist = 10f
        // Dashes are 10 pixels on and 20 off, without density scaling; passing false gives a solid
        // line.
        effects = if (enable) DashPathEffect(floatArrayOf(dist, dist * 2), 0f) else null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Assigned on every draw, so a later enableDashEffect call shows up at the next draw.
        paint.pathEffect = effects

        val heigth = measuredHeight
        val width = measuredWidth
        // A square view falls to the else branch and gets a horizontal line.
        if (heigth > width) {
            path.moveTo(0f, 0f)
            path.lineTo(0f, heigth.toFloat())
            canvas.drawPath(path, paint)
        } else {
            path.moveTo(0f, 0f)
            path.lineTo(width.toFloat(), 0f)
            canvas.drawPath(path, paint)
        }
    }


}
