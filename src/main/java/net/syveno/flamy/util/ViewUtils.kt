/*
 * Scales a view equally on both axes in one call.
 */
package net.syveno.flamy.util

import android.view.View

object ViewUtils {

    fun setScale(view: View, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
    }
}
