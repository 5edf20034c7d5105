/*
 * Uses the view's background outline, with the given alpha, for drawing its elevation shadow.
 */
package net.syveno.flamy.ui.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class TransparentOutlineProvider(private val mAlpha: Float) : ViewOutlineProvider() {
  override fun getOutline(view: View, outline: Outline) {
    // The shape comes from the background, so only the alpha differs from the default provider.
    ViewOutlineProvider.BACKGROUND.getOutline(view, outline)
    outline.alpha = mAlpha
  }
}
