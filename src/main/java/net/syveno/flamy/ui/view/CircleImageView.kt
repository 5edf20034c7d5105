/*
 * Clips the image view to a circle centred on the canvas before drawing it.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.widget.ImageView

class CircleImageView(context: Context) : ImageView(context) {
    override fun draw(canvas: Canvas) {
        val cx = canvas.width / 2f
        val cy = canvas.height / 2f
        // On a 100x60 canvas this gives radius 50, so only the corners get clipped.
        val radius = Math.max(cx, cy)

        val mask = Path().apply {
            addCircle(cx, cy, radius, Path.Direction.CCW)
        }

        canvas.clipPath(mask)
        super.draw(canvas)
    }
}
