package net.syveno.flamy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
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

/**
 * Defines the slide animations for the transition of the text.
 */
fun TextSwitcher.setVerticallyAnimation(active: Boolean = true) {
    // The new text slides in from the top while the old text slides out at the bottom; the active
    // parameter does not change this.
    inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top)
    outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
}
