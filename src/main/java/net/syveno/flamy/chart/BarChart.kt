/*
 * A FrameLayout that reads bar styling from XML attributes and builds one inner LinearLayout to
 * hold the bars. Vertical bars sit side by side in a row anchored to the bottom, while horizontal
 * bars stack from the start edge. The attribute parsing in init must run before setupLayout,
 * because orientation and animated are read only once, inside setupLayout.
 */
package net.syveno.flamy.chart

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout

import java.util.ArrayList

import net.syveno.flamy.R
import net.syveno.flamy.util.ResourceUtils

class BarChart(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Created in setupLayout during init, so it is set before any other member can read it.
     */
    private lateinit var layout: LinearLayout
    private var orientation = VERTICAL
    private var barMargin = 10
    private var barColor = Color.RED
    private var maxBarValue = 100
    private var showLabels: Boolean = true
    private var animated: Boolean  = true
    private var textSize = 13f
    private var textColor = Color.GRAY
    private var barWidth = 1

    companion object {
        /**
         * Orientation attribute value for vertical bars; any other value gives the horizontal
         * layout.
         */
        private var VERTICAL = 1
    }

    init {
        // With no attrs the field initializers stay, including maxBarValue 100 and textSize 13f.
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.BarChart, 0, 0)?.apply {
                orientation = getInt(R.styleable.BarChart_barOrientation, VERTICAL)
                // The default is 13f passed through ResourceUtils.dpToPx. The pixel size read back
                // is passed through pxToDp before it is stored.
                textSize = ResourceUtils.pxToDp(getDimensionPixelSize(R.styleable.BarChart_barTextSize, ResourceUtils.dpToPx(textSize)))
                barWidth = getDimensionPixelSize(R.styleable.BarChart_barWidth, ResourceUtils.dpToPx(10f))
                // When attrs exist but this attribute is absent, the value becomes 0, not the
                // initial 100.
                maxBarValue = getInt(R.styleable.BarChart_maxBarValue, 0)
                barMargin = getDimensionPixelSize(R.styleable.BarChart_barMargin, ResourceUtils.dpToPx(5f))
                textColor = getColor(R.styleable.BarChart_barTextColor, textColor)
                showLabels = getBoolean(R.styleable.BarChart_showLabels, true)
                animated = getBoolean(R.styleable.BarChart_barAnimated, true)
                // Releases the TypedArray, so every attribute has to be read before this call.
                recycle()
            }
        }

        setupLayout()
    }

    var barData = ArrayList<Any>()

    private fun layoutHorizontal() {
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.BOTTOM
    }

    private fun layoutVertical() {
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.START
    }

    private fun setupLayout() {
        layout = LinearLayout(context)
        layout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Vertical bars are placed side by side in a horizontal row
        if (orientation == VERTICAL) {
            layoutHorizontal()
        } else {
            layoutVertical()
        }

        if (animated) {
            // A LayoutTransition animates the bar views as they are added to or removed from the
            // layout.
            layout.layoutTransition = LayoutTransition()
        }

        addView(layout)
    }
}
