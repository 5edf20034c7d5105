/*
 * An ImageButton that gives a TransparentOutlineProvider the `outline` value while elevation is
 * positive and 0 otherwise. The provider is set after inflation and rebuilt whenever the elevation
 * crosses zero.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * ImageButton whose outline depends on its elevation.
 */
class ImageButton(context: Context, attrs: AttributeSet) : android.widget.ImageButton(context, attrs) {
    var showOutline = true
    var outline = 0.45f

    private fun updateOutline() {
        outlineProvider = TransparentOutlineProvider(if(showOutline) outline else 0f)
        invalidateOutline()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        updateOutline()
    }

    override fun setElevation(elevation: Float) {
        super.setElevation(elevation)

        val wasOutlineBefore = showOutline
        showOutline = elevation > 0f

        // The provider is rebuilt only when the outline switches on or off, not on every elevation
        // change.
        if (wasOutlineBefore != showOutline) {
            updateOutline()
        }
    }
}
