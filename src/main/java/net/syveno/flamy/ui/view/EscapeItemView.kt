/*
 * A round step marker that fills a 40dp-radius circle and strokes its outline with a dashed,
 * active or resolved paint chosen by `state`. It also shows a lock or resolved icon, a wreath and
 * a number read from the itemNumber attribute. Assigning `state` sets `play`, which starts or
 * stops a looping Lottie ripple, and then invalidates so that onDraw redraws the outline and
 * switches the child icons. The stroke paints come from EscapeView's factory methods, so item
 * outlines and connecting lines use the same paints.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import common.android.extensions.dpToPx
import common.android.extensions.setVisible

import net.syveno.flamy.R

/**
 * Circular item of an EscapeView, drawn according to its state.
 */
class EscapeItemView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * EscapeView reads these values too, to choose its line paints. A value outside 0..3 gets only
     * the fill, with no outline, and the icons keep whatever visibility they had.
     */
    companion object {
        const val STATE_INACTIVE = 0
        const val STATE_ENABLED = 1
        const val STATE_ENABLED_FIRST = 2
        const val STATE_RESOLVED = 3
    }

    /**
     * EscapeView uses the same 40dp to find each item's centre, so the two radii must stay equal.
     */
    private val rad = dpToPx(context, 40F)

    private val dottedLine = EscapeView.getDefaultLine(context)
    private val activeLine = EscapeView.getActiveLine(context)
    private val resolvedLine = EscapeView.getResolvedLine(context)
    private val fill = Paint()

    private val path = Path()

    /**
     * The oval is inset by this width so the stroke stays inside the view. At density 2, rad is
     * 80px and the stroke is 6px, so the oval spans 6..154px.
     */
    private val strokeWidth = dpToPx(context, 3F)

    private val locked = ImageView(context)

    private val wreath = ImageView(context)

    private val number = TextView(context)

    /**
     * The ripple view is built only when the ripple first plays and is reused after that.
     */
    private val lotti by lazy {
        LottieAnimationView(context)
    }

    /**
     * Each assignment of true calls ripplePlay again, which restarts the animation without adding
     * the view twice.
     */
    var play = false
        set(v) {
            field = v
            if (v) ripplePlay()
            else rippleStop()
        }

    /**
     * Defines the visual state of the view.
     */
    var state = STATE_INACTIVE
        set(v) {
            field = v

            // Only STATE_ENABLED_FIRST plays the ripple; switching to any other state stops it.
            play = v == STATE_ENABLED_FIRST
            invalidate()
        }


    init {
        fill.style = Paint.Style.FILL
        fill.color = ContextCompat.getColor(context, R.color.brand_dark_blue)

        // Wreath
        val intSize = dpToPx(context, 68f).toInt()
        wreath.layoutParams = RelativeLayout.LayoutParams(intSize, intSize)

        wreath.setPadding(dpToPx(context, 10F).toInt(), dpToPx(context, 20F).toInt(),0,0)
        wreath.setImageResource(R.drawable.ic_wreath)
        wreath.imageTintList = ContextCompat.getColorStateList(context, R.color.colorEscapeGray)

        addView(wreath)

        // Lock icon
        val lockSize = dpToPx(context, 24F).toInt()
        val lockParams = RelativeLayout.LayoutParams(lockSize, lockSize)
        lockParams.marginStart = dpToPx(context, 56F).toInt()
        locked.layoutParams = lockParams

        locked.setImageResource(R.drawable.ic_escape_locked)

        addView(locked)

        // Big number
        val numberSize = dpToPx(context, 80F).toInt()
        val numberParams = RelativeLayout.LayoutParams(numberSize, numberSize)
        numberParams.addRule(RelativeLayout.CENTER_IN_PARENT, id)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) number.setTextAppearance(R.style.Display)
        else number.setTextAppearance(context.applicationContext, R.style.Display)
        number.setPadding(0, dpToPx(context, 20F).toInt(),0,0)
        number.layoutParams = numberParams
        number.textAlignment = View.TEXT_ALIGNMENT_CENTER

        number.textSize = 28F
        number.setTextColor(ContextCompat.getColor(context, R.color.colorEscapeGray))
        // The typed array is recycled in the finally block, so it is released even if reading the
        // attribute throws.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.EscapeItemView, 0, 0)
        try {
            // Without itemNumber the number has no text.
            number.text = array.getString(R.styleable.EscapeItemView_itemNumber)
        } finally {
            array.recycle()
        }

        addView(number)

        // FrameLayout skips onDraw by default; without this call the circle and outline would
        // never be drawn.
        setWillNotDraw(false)
    }

    private fun ripplePlay() {
        lotti.setAnimation("ripple.json")
        lotti.repeatCount = LottieDrawable.INFINITE

        // rippleStop uses this tag to tell whether the ripple is currently attached.
        lotti.tag = "lottie"
        // Index 1 puts the ripple above the wreath but below the lock and number; a ripple already
        // shown stays where it is.
        if (lotti.parent == null) addView(lotti, 1)
        lotti.playAnimation()
    }

    private fun rippleStop() {
        // The ripple is paused and removed only when the tagged view is found, so stopping before
        // any play does nothing and never creates the lazy view.
        findViewWithTag<View>("lottie")?.let {
            lotti.pauseAnimation()
            removeView(lotti)
        }
    }

    /**
     * Draws the filled circle with its state-dependent outline and updates the icons.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        path.reset()
        // The path is rebuilt on every draw and shared by the fill and the stroke, so both follow
        // the same inset oval.
        path.addOval(strokeWidth, strokeWidth, (2 * rad) - strokeWidth, (2 * rad) - strokeWidth, Path.Direction.CW)
        canvas?.drawPath(path, fill)

        // The icon visibility switches happen here during drawing, so they follow the last drawn
        // state rather than the moment `state` was set.
        when (state) {
            STATE_INACTIVE -> {
                canvas?.drawPath(path, dottedLine)
                locked.setImageResource(R.drawable.ic_escape_locked)
                locked.setVisible(true)
                wreath.setVisible(false)
            }
            STATE_ENABLED, STATE_ENABLED_FIRST -> {
                canvas?.drawPath(path, activeLine)
                locked.setVisible(false)
                wreath.setVisible(false)
            }
            STATE_RESOLVED -> {
                canvas?.drawPath(path, resolvedLine)
                locked.setImageResource(R.drawable.ic_escape_resolved)
                locked.setVisible(true)
                wreath.setVisible(true)
            }
        }
    }
}
