/*
 * A TextSwitcher whose TextViews use the style set by this view's XML style attribute.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextSwitcher

class Switch(context: Context, attrs: AttributeSet) : TextSwitcher(context, attrs) {
    init {
        // styleAttribute is 0 when the XML sets no style.
        setFactory(TextViewFactory(context, attrs.styleAttribute))
        setVerticallyAnimation()
    }
}
