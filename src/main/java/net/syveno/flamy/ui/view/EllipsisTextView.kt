/*
 * Shows text that never scrolls and reports after each layout whether it is cut off, through a
 * flag and an optional callback.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class EllipsisTextView : TextView {

    var ellipses = false
        private set

    private var listener: ((Boolean) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setEllipsesListener(l: ((Boolean) -> Unit)?) {
        listener = l
    }

    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        super.layout(l, t, r, b)
        // True if more text lies below the view or there are more than 7 lines.
        ellipses = canScrollVertically(1) || (lineCount > 7)
        // Runs on every layout, even when the value has not changed.
        listener?.let { it(ellipses) }
    }

    /**
     * An empty override, so the text stays at its top.
     */
    override fun scrollTo(x: Int, y: Int) {
        // prohibit scroll
    }

}
