/*
 * A TextSwitcher that builds its TextViews with the fixed TitleTextView style and animates
 * vertically.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextSwitcher
import net.syveno.flamy.R

class TitleSwitch(context: Context, attrs: AttributeSet) : TextSwitcher(context, attrs) {
    init {
        setFactory(TextViewFactory(context, R.style.TitleTextView))
        setVerticallyAnimation()
    }
}
