package net.syveno.flamy.ui.view

import android.app.Activity
import android.graphics.Color
import android.support.v4.app.ActivityCompat
import android.support.v4.graphics.ColorUtils
import com.commit451.elasticdragdismisslayout.ElasticDragDismissCallback

/** Fades the system bars while a screen is dragged away and closes the screen once it is dismissed. */
class SystemChromeFader(private val activity: Activity) : ElasticDragDismissCallback() {
    private val statusBarColor = activity.window.statusBarColor
    private val navigationBarColor = activity.window.navigationBarColor

    override fun onDrag(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float, rawOffsetPixels: Float) {
        val alpha = 1f - Math.min(1f, Math.abs(rawOffset))
        activity.window.statusBarColor = fade(statusBarColor, alpha)
        activity.window.navigationBarColor = fade(navigationBarColor, alpha)
    }

    override fun onDragDismissed() = ActivityCompat.finishAfterTransition(activity)

    private fun fade(color: Int, alpha: Float) = ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha).toInt())
}
