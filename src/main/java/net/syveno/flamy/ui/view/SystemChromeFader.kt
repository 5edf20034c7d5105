package net.syveno.flamy.ui.view

import android.app.Activity
import android.graphics.Color
import com.commit451.elasticdragdismisslayout.ElasticDragDismissCallback

/** Fades the status and navigation bars while a screen is dragged away, and closes it once dismissed. */
class SystemChromeFader(private val activity: Activity) : ElasticDragDismissCallback() {
    private val statusBarAlpha = Color.alpha(activity.window.statusBarColor)
    private val navBarAlpha = Color.alpha(activity.window.navigationBarColor)

    override fun onDrag(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float, rawOffsetPixels: Float) {
        val fade = 1f - rawOffset.coerceIn(0f, 1f)
        activity.window.statusBarColor = withAlpha(activity.window.statusBarColor, statusBarAlpha * fade)
        activity.window.navigationBarColor = withAlpha(activity.window.navigationBarColor, navBarAlpha * fade)
    }

    override fun onDragDismissed() = activity.finishAfterTransition()

    private fun withAlpha(color: Int, alpha: Float) = Color.argb(alpha.toInt(), Color.red(color), Color.green(color), Color.blue(color))
}
