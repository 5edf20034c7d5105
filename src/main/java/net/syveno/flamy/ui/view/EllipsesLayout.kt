/*
 * Runs a linear layout that reports to an optional callback whether its bottom edge lies below
 * 400dp.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import net.syveno.flamy.util.ResourceUtils

class EllipsesLayout(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {

    var ellipses = false
        private set

    private var listener: ((Boolean) -> Unit)? = null

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (changed) {
            // Only runs when the bounds changed, and compares b, the bottom edge within the
            // parent, not the height.
            listener?.invoke(b > ResourceUtils.dpToPx(400f))
        }
    }
}
