/*
 * A horizontal LinearLayoutManager that keeps items centred and shrinks them the farther they sit
 * from the middle of the view. After each measure pass, the first layout measures item 0 and sets
 * equal padding on both sides so that an item of that size fits exactly in the centre, which lets
 * the first and last items reach the middle. After the parent lays out or scrolls,
 * scrollHorizontallyBy rescales every attached child. CoverflowBindingFactory supplies an instance
 * to binding-collection-adapter layouts.
 */
package net.syveno.flamy.layout

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import kotlin.math.abs
import kotlin.math.min

class CoverflowLayoutManager(context: Context) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
    /**
     * The fraction of half the width over which the shrink ramps up; past that distance the scale
     * stays at its minimum.
     */
    private val spreadRatio = 0.9f
    /**
     * The scale drops by up to this much, so the smallest scale is 0.85.
     */
    private val shrinkRatio = 0.15f

    /**
     * Reset in onMeasure so that the padding is derived again whenever the view may have changed
     * size.
     */
    private var needsInitialLayout = true
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    // padding keeps the first and last item centered
    override fun getPaddingTop() = verticalPadding
    override fun getPaddingBottom() = verticalPadding
    override fun getPaddingLeft() = horizontalPadding
    override fun getPaddingRight() = horizontalPadding
    /**
     * These stay 0 until the first layout with items has run, so the padding getters return 0
     * before that.
     */
    private var horizontalPadding: Int = 0
    private var verticalPadding: Int = 0

    companion object {
        @JvmStatic
        val bindingFactory: LayoutManagers.LayoutManagerFactory get() = CoverflowBindingFactory
    }


    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {

        // With no items, every view is recycled and the padding is left as it was.
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }

        if (this.needsInitialLayout) {
            // Only item 0 is measured, so every item is assumed to be the same size as the first
            // one.
            val child = recycler.getViewForPosition(0)

            measureChildWithMargins(child, 0, 0)

            this.itemWidth = getDecoratedMeasuredWidth(child)
            this.itemHeight = getDecoratedMeasuredHeight(child)

            // For example, a width of 1080 and an item width of 600 give 240 on each side. An item
            // wider than the view gives negative padding.
            this.horizontalPadding = (width - itemWidth) / 2
            this.verticalPadding = (height - itemHeight) / 2

            this.needsInitialLayout = false
            // Remove after measuring.
            removeAndRecycleView(child, recycler)
        }

        super.onLayoutChildren(recycler, state)
        // A zero-distance scroll reuses the scaling loop, so children are scaled right after
        // layout and not only after the user's first scroll.
        scrollHorizontallyBy(0, recycler, state)
    }


    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        this.needsInitialLayout = true
        super.onMeasure(recycler, state, widthSpec, heightSpec)
    }


    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {

        if (orientation == HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

            // For example, a width of 1080 gives a midpoint of 540 and d1 = 486. A child centred
            // at 300 is 240 away, so its scale is 1 - 0.15·240/486 ≈ 0.926, while any child 486 or
            // more away gets 0.85.
            val midpoint = width / 2f
            val d1 = spreadRatio * midpoint
            val s0 = 1f
            val s1 = 1f - shrinkRatio

            // shrink children the farther they are from the center
            for (i in 0 until childCount) {
                // Indexes stay below childCount, so a null here means the child list changed
                // during the loop, and the loop throws rather than skipping it.
                val child = getChildAt(i) ?: throw NullPointerException()

                val childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
                val d = min(d1, abs(midpoint - childMidpoint))
                val scale = s0 + (s1 - s0) * d / d1

                child.scaleX = scale
                child.scaleY = scale
            }
            return scrolled
        } else {
            // The constructor fixes the orientation to HORIZONTAL, so this branch is reached only
            // if the orientation is changed later.
            return 0
        }
    }


}

/** Gives a RecyclerView its CoverflowLayoutManager from the layout's binding. */
object CoverflowBindingFactory : LayoutManagers.LayoutManagerFactory {
    override fun create(recyclerView: RecyclerView): RecyclerView.LayoutManager = CoverflowLayoutManager(recyclerView.context)
}
