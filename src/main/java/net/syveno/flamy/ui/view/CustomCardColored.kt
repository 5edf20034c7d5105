/*
 * Makes a card view whose outline provider is set once after inflation with a fixed value,
 * whatever its elevation.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.util.AttributeSet
import net.syveno.flamy.R

class CustomCardColored(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private val activeColor: Int
    private val defaultColor: Int

    init {
        activeColor = ContextCompat.getColor(context, R.color.colorAccent)
        defaultColor = ContextCompat.getColor(context, R.color.colorWhite)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set after inflation, so this replaces any provider set earlier.
        outlineProvider = TransparentOutlineProvider(0.3f)
    }

    override fun setZ(elevation: Float) {
        super.setZ(elevation)
    }
}
