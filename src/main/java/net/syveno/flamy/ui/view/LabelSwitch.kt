package net.syveno.flamy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextSwitcher

import net.syveno.flamy.R

/**
 * TextSwitcher that animates in a vertical order when the text is replaced.
 */
class LabelSwitch(context: Context, attrs: AttributeSet) : TextSwitcher(context, attrs) {

    init {
        // The false and the style are passed on to TextViewFactory, which builds both TextViews
        // that the switcher alternates between.
        setFactory(TextViewFactory(context, R.style.LabelTextView, false))
        setVerticallyAnimation()
    }
}
