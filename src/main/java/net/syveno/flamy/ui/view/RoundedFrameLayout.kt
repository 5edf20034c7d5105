/*
 * Clips the children of a FrameLayout to a rounded rectangle. The init block reads four corner
 * radii from XML into an eight-value array, and each corner defaults to dpToPx(context, 24f).
 * Setting rad later overwrites every corner with one value and redraws. dispatchDraw builds a new
 * path from the current size and the array on each draw, so changes to size or radius need no
 * other state.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import common.android.extensions.dpToPx
import net.syveno.flamy.R

class RoundedFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val defaultRadius = dpToPx(context, 24f)
    /**
     * Path.addRoundRect reads an x and y radius for each corner, in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    private var radiis = floatArrayOf(defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius)

    var rad: Float = defaultRadius
        set(value) {
            field = value
            radiis[0] = rad
            radiis[1] = rad
            radiis[2] = rad
            radiis[3] = rad
            radiis[4] = rad
            radiis[5] = rad
            radiis[6] = rad
            radiis[7] = rad
            // Without this call, the new radius would not show until something else redraws the
            // view.
            invalidate()
        }

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedFrameLayout, 0, 0)
        try {
            radiis[0] = array.getDimension(R.styleable.RoundedFrameLayout_topLeft, defaultRadius)
            // Each corner's y radius copies its x radius, so each corner is a circular arc.
            radiis[1] = radiis[0]
            radiis[2] = array.getDimension(R.styleable.RoundedFrameLayout_topRight, defaultRadius)
            radiis[3] = radiis[2]
            radiis[4] = array.getDimension(R.styleable.RoundedFrameLayout_bottomRight, defaultRadius)
            radiis[5] = radiis[4]
            radiis[6] = array.getDimension(R.styleable.RoundedFrameLayout_bottmoLeft, defaultRadius)
            radiis[7] = radiis[6]
        } finally {
            array.recycle()
        }
    }

    // Clip the children to the rounded outline
    override fun dispatchDraw(canvas: Canvas) {
        val path = Path()
        // The rectangle uses the view's own coordinates, from 0,0 to width,height.
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radiis, Path.Direction.CW)
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
    }
}
