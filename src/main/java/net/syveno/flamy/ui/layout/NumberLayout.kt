/*
 * Lays out a scrolling row or column in which each child shrinks and fades with its distance from
 * the centre, and LinearSnapHelper snaps items into place when scrolling stops. Scale and alpha
 * are recomputed after every layout pass and after every scroll on the manager's own axis. When
 * scrolling settles, the listener receives the first visible position. On each adapter change the
 * old wrap-around listener is removed. An InfiniteBindingRecyclerViewAdapter then gets a new
 * listener that jumps between the list's ends, while any other adapter gets an overscroll bounce
 * decorator, and in both cases the view scrolls to startPosition.
 */
package net.syveno.flamy.ui.layout

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.LinearSnapHelper

import me.tatarka.bindingcollectionadapter2.LayoutManagers

import net.syveno.flamy.binding.InfiniteBindingRecyclerViewAdapter
import net.syveno.flamy.util.ViewUtils

class NumberLayout(
    private var recyclerView: RecyclerView,
    private var startPosition: Int,
    orientation: Int,
    reverseLayout: Boolean,
    private var positionListener: OnPositionChangedListener?
) : LinearLayoutManager(recyclerView.context, orientation, reverseLayout) {

    /**
     * Scale at or beyond the focus distance is 1 minus this, so 0.8.
     */
    private var scaleFactor = 0.2f
    /**
     * The focus distance is this share of half the view's size; past it, scale and alpha stop
     * changing.
     */
    private var focusRatio = 0.8f
    private var fadeEnabled = true
    private var fadeFactor = 0.96f
    /**
     * This is set only when onAdapterChanged finds an adapter with enough items, hence the
     * isInitialized check before removal.
     */
    private lateinit var onScrollListener: InfiniteScrollListener

    init {
        recyclerView.setHasFixedSize(true)
        LinearSnapHelper().attachToRecyclerView(recyclerView)
    }

    companion object {
        @JvmStatic
        fun create(startPosition: Int, positionListener: OnPositionChangedListener?): LayoutManagers.LayoutManagerFactory =
            LayoutManagers.LayoutManagerFactory { NumberLayout(it, startPosition, LinearLayoutManager.HORIZONTAL, false, positionListener) }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        when {
            orientation == LinearLayoutManager.HORIZONTAL -> applyHorizontalScale()
            else -> applyVerticalScale()
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        when (state) {
            // Reports the first visible item, which need not be the centred one; the cast assumes
            // the RecyclerView's manager is a LinearLayoutManager.
            RecyclerView.SCROLL_STATE_IDLE -> positionListener?.onPositionChanged((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Scrolls and rescales only on the manager's own axis; on the other axis it reports 0
        // pixels consumed.
        return when {
            orientation == LinearLayoutManager.HORIZONTAL -> {
                val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
                applyHorizontalScale()
                scrolled
            }
            else -> 0
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return when {
            orientation == LinearLayoutManager.VERTICAL -> {
                val scrolled = super.scrollVerticallyBy(dy, recycler, state)
                applyVerticalScale()
                scrolled
            }
            else -> 0
        }
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        // The last adapter's wrap-around listener goes with it.
        if (::onScrollListener.isInitialized) recyclerView.removeOnScrollListener(onScrollListener)
        // Nothing is set up or scrolled when the adapter is gone or holds fewer than startPosition
        // items.
        recyclerView.adapter?.itemCount?.takeIf { it >= startPosition }?.let {
            // The item count is captured now, so the wrap logic does not see later size changes;
            // the state callback passed here does nothing.
            onScrollListener = InfiniteScrollListener(recyclerView.adapter!!.itemCount, this) { }
            if (recyclerView.adapter is InfiniteBindingRecyclerViewAdapter<*>)
                recyclerView.addOnScrollListener(onScrollListener)
            else
                me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator(me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter(recyclerView))
            // Runs in both branches, after the listener is attached.
            recyclerView.scrollToPosition(startPosition)
        }
    }

    class InfiniteScrollListener(private val itemCount: Int, private val layoutManager: LinearLayoutManager, private val stateChanged: (Int) -> Unit) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            stateChanged(newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Jumps between the ends so that scrolling never runs out of items
            val position = layoutManager.findFirstVisibleItemPosition()
            when {
                // With itemCount 12, reaching position 11 or 22 jumps back to 1, and reaching
                // position 0 jumps to 11.
                position > 0 && position % (itemCount - 1) == 0 -> recyclerView.scrollToPosition(1)
                position == 0 -> recyclerView.scrollToPosition(itemCount - 1)
            }
        }
    }

    private fun applyHorizontalScale() {
        val stageCenter = width / 2.0f
        val childFocusOffset = focusRatio * stageCenter
        for (i in 0..(childCount - 1)) {
            val child = getChildAt(i)!!
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f
            // With width 1000, stageCenter is 500 and the focus distance is 400; a child centred
            // at 700 is 200 away, giving scale 1 - 0.2 * 200/400 = 0.9.
            ViewUtils.setScale(child, 1f + -scaleFactor * Math.min(childFocusOffset, Math.abs(stageCenter - childCenter)) / childFocusOffset)
            // Alpha divides by three quarters of stageCenter instead, so the same child gets 1 -
            // 0.96 * 200/375, about 0.49.
            if (fadeEnabled) child.alpha = 1f + -fadeFactor * Math.min(childFocusOffset, Math.abs(stageCenter - childCenter)) / (0.75f * stageCenter)
        }
    }

    private fun applyVerticalScale() {
        val stageCenter = height / 2.0f
        val childFocusOffset = focusRatio * stageCenter
        for (i in 0..(childCount - 1)) {
            val child = getChildAt(i)!!
            // Same as the horizontal pass, but it uses top and bottom edges and the view's height.
            val childCenter = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f
            ViewUtils.setScale(child, 1f + -scaleFactor * Math.min(childFocusOffset, Math.abs(stageCenter - childCenter)) / childFocusOffset)
            if (fadeEnabled) child.alpha = 1f + -fadeFactor * Math.min(childFocusOffset, Math.abs(stageCenter - childCenter)) / (0.75f * stageCenter)
        }
    }

    interface OnPositionChangedListener {
        /**
         * position is a raw adapter index from findFirstVisibleItemPosition, or
         * RecyclerView.NO_POSITION when no item is shown.
         */
        fun onPositionChanged(position: Int)
    }
}
