@file:JvmName("LabelSwitchKt")

package net.syveno.flamy.ui.view

import android.view.animation.AnimationUtils
import android.widget.TextSwitcher

import net.syveno.flamy.R

/**
 * Defines the slide animations for the transition of the text.
 */
fun TextSwitcher.setVerticallyAnimation(active: Boolean = true) {
    // The new text slides in from the top while the old text slides out at the bottom; the active
    // parameter does not change this.
    inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top)
    outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
}
