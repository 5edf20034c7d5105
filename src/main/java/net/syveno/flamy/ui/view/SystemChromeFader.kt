/*
 * Captures the window's bar colours at construction. On each drag, each bar is set to its captured
 * colour with its alpha scaled by 1 minus rawOffset.
 */
package net.syveno.flamy.ui.view

import android.app.Activity
import android.graphics.Color
import com.commit451.elasticdragdismisslayout.ElasticDragDismissCallback

/** Fades the status and navigation bars while the screen is dragged towards a dismiss. */
class SystemChromeFader(private val activity: Activity) : ElasticDragDismissCallback() {
    private val statusBarColor = activity.window.statusBarColor
    private val navigationBarColor = activity.window.navigationBarColor

    override fun onDrag(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float, rawOffsetPixels: Float) {
        activity.window.statusBarColor = fade(statusBarColor, rawOffset)
        activity.window.navigationBarColor = fade(navigationBarColor, rawOffset)
    }

    /**
     * At rawOffset 0.25 an opaque bar gets alpha 191 (0.75 × 255, truncated); the RGB parts never
     * change.
     */
    private fun fade(color: Int, offset: Float) =
            Color.argb(((1f - offset) * Color.alpha(color)).toInt(), Color.red(color), Color.green(color), Color.blue(color))
}
