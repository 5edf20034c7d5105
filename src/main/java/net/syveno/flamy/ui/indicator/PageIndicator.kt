/*
 * Draws a row of page dots whose types come from a DotPattern model, and animates them as the
 * selection moves. Setting count rebuilds the model, the per-dot sizes and the animators. moveNext
 * and resetDots change the model and then animate each dot in the drawing range toward the size
 * for its new type. animateToPosition is the listener method the model can call to slide the whole
 * row. ScrollSyncListener drives these from a RecyclerView's scroll, and IndicatorSavedState keeps
 * count and the selected index so that restore can replay moveNext.
 */
package net.syveno.flamy.ui.indicator

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator

import net.syveno.flamy.R

class PageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle), DotPattern.OnDotChangeListener {

    /**
     * Assigning count replaces the model even when the value is unchanged, so every dot returns to
     * its starting type.
     */
    var count: Int = 0
        set(value) {
            field = value
            model = DotPattern(value, maxDotSize, dotSpacing, edgeSpace, sizeByType, this)
            // Dot sizes start at the final size for each type, so the first draw shows no grow
            // animation.
            dotSizes = IntArray(value)
            model?.run {
                dots.forEachIndexed { index, byte -> dotSizes[index] = dotSizeFor(byte) }
            }
            // Unstarted animators give restartAnimations one to cancel at each index; animators
            // from an earlier count keep running, but their listeners ignore the replaced model.
            dotAnimators = Array(value) { ValueAnimator() }
            // Offset of the first dot
            startOffset = when (value) {
                // If item count is in [0; 4], center the dots
                in 0..4 -> (edgeSpace + (4 - value) * (maxDotSize + dotSpacing) + dotSpacing) / 2
                // Otherwise start two dot slots in
                else -> (maxDotSize + dotSpacing) * 2
            }

            invalidate()
        }

    private val normalPaint = Paint().apply { isAntiAlias = true }
    private val selectedPaint = Paint().apply { isAntiAlias = true }
    private lateinit var dotSizes: IntArray
    private lateinit var dotAnimators: Array<ValueAnimator>
    private var model: DotPattern? = null
    /**
     * Maps each dot type byte from DotPattern to its diameter in px; type 6 is the one drawn with
     * selectedPaint.
     */
    private val sizeByType: Map<Byte, Int>
    /**
     * Horizontal shift of the whole row in px, subtracted from every dot centre in onDraw and
     * animated by animateToPosition.
     */
    private var animatedPosition: Int = 0
    /**
     * Each dot occupies a slot of maxDotSize plus dotSpacing, and the view's height equals
     * maxDotSize.
     */
    private val maxDotSize: Int
    private val dotSpacing: Int
    private var positionAnimator: ValueAnimator? = null
    private val edgeSpace: Int
    private val animDuration: Long
    /**
     * Example: with edgeSpace 40, maxDotSize 6 and dotSpacing 3, a count of 2 gives (40 + 2 * 9 +
     * 3) / 2 = 30 px, and a count of 7 gives 2 * 9 = 18 px.
     */
    private var startOffset: Int = 0
    private var smoothScroll: Boolean = false
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private val interpolatorField: Interpolator

    init {
        // Typed-array indices follow the order of R.styleable.PageIndicator; defaults are dp
        // values converted with the system display density.
        val typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.PageIndicator)
        // dot type to dot size in pixels
        sizeByType =
            mapOf(
                6.toByte() to typedArray.getDimensionPixelSize(R.styleable.PageIndicator_piSize6, (6 * Resources.getSystem().displayMetrics.density).toInt()),
                5.toByte() to typedArray.getDimensionPixelSize(R.styleable.PageIndicator_piSize5, (Resources.getSystem().displayMetrics.density * 5.0f).toInt()),
                4.toByte() to typedArray.getDimensionPixelSize(R.styleable.PageIndicator_piSize4, (Resources.getSystem().displayMetrics.density * 4.5f).toInt()),
                3.toByte() to typedArray.getDimensionPixelSize(R.styleable.PageIndicator_piSize3, (Resources.getSystem().displayMetrics.density * 3.0f).toInt()),
                2.toByte() to typedArray.getDimensionPixelSize(R.styleable.PageIndicator_piSize2, (Resources.getSystem().displayMetrics.density * 2.5f).toInt()),
                1.toByte() to typedArray.getDimensionPixelSize(R.styleable.PageIndicator_piSize1, (Resources.getSystem().displayMetrics.density * 0.5f).toInt())
            )

        maxDotSize = sizeByType.values.max() ?: 0
        dotSpacing =
                typedArray.getDimensionPixelSize(R.styleable.PageIndicator_piDotSpacing, (3 * Resources.getSystem().displayMetrics.density).toInt())
        edgeSpace =
                typedArray.getDimensionPixelSize(R.styleable.PageIndicator_piEdgeSpace, (40 * Resources.getSystem().displayMetrics.density).toInt())
        // Duration in ms, shared by the row's position animation and every per-dot size animation.
        animDuration = typedArray.getInteger(R.styleable.PageIndicator_piAnimDuration, 200).toLong()
        normalPaint.color = typedArray.getColor(R.styleable.PageIndicator_piDefaultColor, resources.getColor(R.color.pi_default_color))
        selectedPaint.color = typedArray.getColor(R.styleable.PageIndicator_piSelectedColor, resources.getColor(R.color.pi_selected_color))
        interpolatorField = AnimationUtils.loadInterpolator(context, typedArray.getResourceId(R.styleable.PageIndicator_piAnimInterpolator, R.anim.pi_default_interpolator))
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val (start, end) = getDrawingRange()
        // x starts at the slot of the first drawn dot so that skipped dots keep their place; for
        // example, start 5 with 9 px slots and startOffset 18 gives 63.
        var x = startOffset + (maxDotSize + dotSpacing) * start
        for (i in start until end) {
            canvas?.apply {
                val type = model?.dots?.get(i)
                // The variable named radius is passed as the centre y, which centres the dot in a
                // view maxDotSize tall, and dotSize, half the animated diameter, is the real
                // circle radius.
                val offset = x + maxDotSize / 2f - animatedPosition
                val radius = maxDotSize / 2f
                val dotSize = dotSizes[i] / 2f
                val paint = type?.let { if (it == 6.toByte()) selectedPaint else normalPaint } ?: normalPaint
                drawCircle(offset, radius, dotSize, paint)
            }
            x += (maxDotSize + dotSpacing)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces whatever super measured: the width fits edgeSpace plus four dot slots (40 + 4 *
        // 9 = 76 px with the sizes above), and the height is one dot.
        setMeasuredDimension(edgeSpace + (maxDotSize + dotSpacing) * 4, maxDotSize)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is IndicatorSavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        // Setting count rebuilds the model from its start; the moveNext calls then replay the
        // saved selection, and each one also starts dot animations.
        super.onRestoreInstanceState(state.superState)
        count = state.count
        val position = state.position
        for (i in 0 until position) {
            moveNext()
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return IndicatorSavedState(superState)
            .apply {
                count = this@PageIndicator.count
                // Only count and the selected index are stored; the dot types are rebuilt from
                // them on restore.
                position = model?.selectedIndex ?: 0
            }
    }

    /**
     * The new animation starts at the current animatedPosition, so an interrupted slide continues
     * from where it stopped and does not jump.
     */
    override fun animateToPosition(dest: Int) {
        positionAnimator?.cancel()
        positionAnimator = ValueAnimator.ofInt(animatedPosition, dest).apply {
            duration = animDuration
            interpolator = interpolatorField
            addUpdateListener(PositionAnimatorListener(this@PageIndicator))
            start()
        }
    }

    /**
     * Removes only the listener this indicator added last. count takes the adapter's item count at
     * attach time, or 0 without an adapter, and this method does not track later adapter changes.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView, smoothScroll: Boolean) {
        this.smoothScroll = smoothScroll
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        count = recyclerView.adapter?.itemCount ?: 0
        scrollListener = ScrollSyncListener(this)
        recyclerView.addOnScrollListener(scrollListener!!)
        animateToPosition(0)
    }

    /**
     * Move current dot forward
     */
    fun moveNext() {
        model?.selectNext()
        restartAnimations()
    }

    fun resetDots() {
        model?.reset()
        restartAnimations()
    }

    /**
     * Each dot in the drawing range animates from its current size to the size for its current
     * type. Dots outside the range keep their old size until a later restart reaches them.
     */
    private fun restartAnimations() {
        model?.run {
            val (start, end) = getDrawingRange()
            for (i in start until end) {
                dotAnimators[i].cancel()
                dotAnimators[i] = ValueAnimator.ofInt(dotSizes[i], dotSizeFor(dots[i])).apply {
                    duration = animDuration
                    interpolator = interpolatorField
                    addUpdateListener(DotUpdateListener(i, this@run, this@PageIndicator))
                }
                dotAnimators[i].start()
            }
        }
    }

    // Only the dots within 10 positions of the selected one are drawn
    private fun getDrawingRange() =
            Pair(Math.max(0, (model?.selectedIndex ?: 0) - 10), Math.min(model?.dots?.size ?: 0, (model?.selectedIndex ?: 0) + 10))

    class PositionAnimatorListener(private val indicator: PageIndicator) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            indicator.animatedPosition = animation.animatedValue as Int
            indicator.invalidate()
        }
    }

    /** Grows or shrinks one dot; updates of a pattern replaced by a new count are dropped. */
    class DotUpdateListener(private val index: Int, private val pattern: DotPattern, private val indicator: PageIndicator) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (indicator.model !== pattern) return
            indicator.dotSizes[index] = animation.animatedValue as Int
            indicator.invalidate()
        }
    }

    /** Moves the selected dot to the item at the list's centre: while scrolling with smoothScroll, else when it settles. */
    class ScrollSyncListener(private val indicator: PageIndicator) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (indicator.smoothScroll) sync(recyclerView)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) sync(recyclerView)
        }

        private fun sync(recyclerView: RecyclerView) {
            // The adapter item under the list's centre point counts as the current page; if no
            // child is there, nothing changes.
            val child = recyclerView.findChildViewUnder(recyclerView.width / 2f, recyclerView.height / 2f) ?: return
            val position = recyclerView.getChildAdapterPosition(child)
            val selected = indicator.model?.selectedIndex ?: return
            // getChildAdapterPosition returns -1 (NO_POSITION) for a child without an adapter
            // position, and such a child is skipped.
            if (position < 0 || position == selected) return
            // Only forward steps and reset are available, so moving back resets and then steps
            // forward; the repeat count reads selectedIndex again after any reset, e.g. position 3
            // after a reset to 0 makes three moveNext calls.
            if (position < selected) indicator.resetDots()
            repeat(position - indicator.model!!.selectedIndex) { indicator.moveNext() }
        }
    }
}

/**
 * Writes count and then position after the superclass state, and the private Parcel constructor
 * must read them back in the same order.
 */
class IndicatorSavedState : View.BaseSavedState {
    var count = 0
    var position = 0

    constructor(superState: Parcelable?) : super(superState)

    private constructor(source: Parcel) : super(source) {
        count = source.readInt()
        position = source.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(count)
        out.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IndicatorSavedState> {
            override fun createFromParcel(source: Parcel) = IndicatorSavedState(source)
            override fun newArray(size: Int) = arrayOfNulls<IndicatorSavedState>(size)
        }
    }
}
