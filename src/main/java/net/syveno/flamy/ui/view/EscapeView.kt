/*
 * Draws a line from the centre of each EscapeItemView child to the centre of the next one, styled
 * by the state of the earlier item. A ViewGroup's onDraw runs before its children draw, so the
 * item circles cover the line ends. The companion builds fresh Paint objects that EscapeItemView
 * also uses, so outlines and lines match. A layout change invalidates the view so the lines follow
 * children that have moved.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout
import common.android.extensions.dpToPx

/**
 * Draws connecting lines between neighbouring EscapeItemView children.
 * The default line is dashed.
 */
class EscapeView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    companion object {
        /**
         * This is the active paint with a 12dp dash and a 4dp gap. Each factory returns a new
         * Paint, so changing one never alters another.
         */
        fun getDefaultLine(context: Context) : Paint {
            val line = getActiveLine(context)
            line.pathEffect = DashPathEffect(floatArrayOf(dpToPx(context, 12F), dpToPx(context, 4F)), 0F)
            return line
        }
        fun getActiveLine(context: Context) : Paint {
            val active = Paint()
            active.style = Paint.Style.STROKE
            active.color = Color.rgb(50, 60, 76)
            active.strokeWidth = dpToPx(context, 3F)
            return active
        }

        fun getResolvedLine(context: Context) : Paint {
            val resolved = Paint()
            resolved.style = Paint.Style.STROKE
            resolved.color = Color.rgb(249, 100, 100)
            resolved.strokeWidth = dpToPx(context, 3F)
            return resolved
        }

    }

    private val dottedLine = getDefaultLine(context)
    private val activeLine = getActiveLine(context)
    private val resolvedLine = getResolvedLine(context)
    private val path = Path()

    init {
        setWillNotDraw(false)
    }

    /**
     * Draws one line between each following EscapeItemView. Uses the EscapeItemView's state to draw
     * the looks of the line.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val context = context
        // This must equal EscapeItemView's radius. A child's centre is taken as its top-left
        // corner plus rad, because the item draws its circle from 0 to 2*rad.
        val rad = dpToPx(context, 40F)

        val childCount = childCount

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The last child has no successor. With three children, lines are drawn 0→1 and 1→2.
            if (i >= childCount - 1) break

            val other = getChildAt(i + 1)

            // A pair that includes a non-item child is skipped, so no line bridges across such a
            // child.
            if (child !is EscapeItemView || other !is EscapeItemView) continue

            path.reset()
            path.moveTo(child.x + rad, child.y + rad)
            path.lineTo(other.x + rad, other.y + rad)

            // The first item of the pair decides the style. If item 0 is resolved and item 1 is
            // inactive, the 0→1 line is the solid red resolved line.
            when(child.state) {
                EscapeItemView.STATE_INACTIVE -> {
                    canvas?.drawPath(path, dottedLine)
                }
                EscapeItemView.STATE_ENABLED, EscapeItemView.STATE_ENABLED_FIRST -> {
                    canvas?.drawPath(path, activeLine)
                }
                EscapeItemView.STATE_RESOLVED -> {
                    canvas?.drawPath(path, resolvedLine)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The lines are redrawn whenever layout reports a change and at least one child exists.
        if(changed && childCount >= 1) invalidate()
    }
}
