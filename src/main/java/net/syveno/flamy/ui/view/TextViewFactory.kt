/*
 * Supplies the TextViews that a ViewSwitcher creates. Each view is placed at the centre or the
 * top-left, depending on center, and is styled with styleId. The default styleId of 0 is passed on
 * as it is.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher

class TextViewFactory(val context: Context, private val styleId: Int = 0, val center: Boolean = false): ViewSwitcher.ViewFactory {
    override fun makeView(): View {
        val mTextView = TextView(context)
        if (center) {
            mTextView.gravity = Gravity.CENTER
        } else {
            mTextView.gravity = Gravity.LEFT or Gravity.TOP
        }
        // Below API 23, only the older overload that takes a Context exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mTextView.setTextAppearance(context, styleId)
        } else {
            mTextView.setTextAppearance(styleId)
        }
        return mTextView
    }

}
