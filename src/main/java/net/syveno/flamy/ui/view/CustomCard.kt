/*
 * Makes a card that can be checked: a click flips its state, and the state is merged into the
 * drawable state so selector backgrounds can react. The outline comes from XML attributes and is
 * applied after inflation. It is zeroed whenever the elevation is not positive.
 */
package net.syveno.flamy.ui.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.widget.Checkable
import net.syveno.flamy.R

class CustomCard(context: Context, attrs: AttributeSet?) : CardView(context, attrs), Checkable {
    private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    var mChecked = false
    var showOutline : Boolean = true
    /**
     * The initial value is stored without running the setter, so the colour is only applied when
     * init assigns it.
     */
    var bg : Int = R.color.selector_card_white
        set(value) {
            field = value
            setCardBackgroundColor(ContextCompat.getColorStateList(context, value))
        }

    var outline : Float = 0f

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomCard, 0, 0)
        try {
            outline = a.getFloat(R.styleable.CustomCard_cardOutline, 0f)
            // Goes through the setter, which loads the resource as a colour state list and sets it
            // as the card background.
            bg = a.getResourceId(R.styleable.CustomCard_cardBg, R.color.selector_card_white)
        } finally { a?.recycle() }
    }

    private fun updateOutline() {
        // Any elevation of 0 or below yields an outline value of 0f.
        outlineProvider = TransparentOutlineProvider(if (showOutline) outline else 0f)
        invalidateOutline()
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // The extra slot holds state_checked when it is merged in.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onFinishInflate() {
        super.onFinishInflate()

        updateOutline()
    }

    override fun performClick(): Boolean {
        // Toggles before super, so click listeners already see the new state.
        toggle()
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        mChecked = checked
        refreshDrawableState()
    }

    override fun setElevation(elevation: Float) {
        super.setElevation(elevation)
        val oldShowOutline = showOutline
        showOutline = elevation > 0
        // Rebuilds the outline only when crossing between zero and positive elevation.
        if (oldShowOutline != showOutline) updateOutline()
    }

    override fun toggle() {
        isChecked = !mChecked
    }
}
