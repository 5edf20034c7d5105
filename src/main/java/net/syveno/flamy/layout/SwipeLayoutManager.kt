/*
 * Lays out a deck of cards: up to visibleCount items are centred on top of each other, with
 * adapter position 0 as the top card. Views are added from the deepest card up, so each later
 * addView draws above the earlier ones. Deeper cards get a smaller scale, a downward offset, an
 * alternating tilt and a lower elevation. The deepest visible card copies the vertical offset and
 * height of the card above it. The builder-style setters return this for chaining, and several of
 * them clamp their input. SwipeBindingFactory supplies an instance to binding-collection-adapter
 * layouts.
 */
package net.syveno.flamy.layout

import android.support.v7.widget.RecyclerView
import android.view.View
import me.tatarka.bindingcollectionadapter2.LayoutManagers

class SwipeLayoutManager : RecyclerView.LayoutManager() {

    var animationDuration: Long = 500
        private set
    var scaleStep = 0.05f
        private set
    var elevation = 10
        private set
    var visibleCount: Int = 3
        private set
    var translationStep = 50
        private set

    fun setScaleStep(step: Float): SwipeLayoutManager {
        // Clamps the step to 0–1, so for example 1.5 becomes 1 and -0.2 becomes 0.
        this.scaleStep = Math.min(Math.max(0f, step), 1f)
        return this
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }


    fun setAnimationDuration(duration: Long): SwipeLayoutManager {
        // Clamps the duration to at least 1 ms.
        this.animationDuration = Math.max(1, duration)
        return this
    }

    fun setElevation(elevation: Int): SwipeLayoutManager {
        this.elevation = elevation

        return this
    }

    fun setVisibleCount(count: Int): SwipeLayoutManager {
        // Clamps the count to at least 1, so the top card is always laid out.
        this.visibleCount = Math.max(count, 1)
        return this
    }

    fun setTranslationStep(step: Int): SwipeLayoutManager {
        this.translationStep = step
        return this
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        // Every pass scraps all attached views and rebinds only the visible ones, so cards outside
        // the first visibleCount positions never stay attached.
        detachAndScrapAttachedViews(recycler)

        val count = itemCount

        if (count < 1) return

        // lay out from the bottom of the stack up to the top card
        for (i in Math.min(visibleCount, count) - 1 downTo 0) {
            // For example, with visibleCount 3 and 10 items, positions 2, 1 and 0 are added in
            // that order.
            val view = recycler.getViewForPosition(i)
            addView(view)

            measureChildWithMargins(view, 0, 0)

            // The offsets centre the card in the view; a card larger than the view gets a negative
            // offset.
            val centerW = (width - getDecoratedMeasuredWidth(view)) / 2
            val centerH = (height - getDecoratedMeasuredHeight(view)) / 2


            layoutDecorated(view, centerW, centerH,
                    centerW + getDecoratedMeasuredWidth(view),
                    centerH + getDecoratedMeasuredHeight(view))

            if (i > 0) {
                // With scaleStep 0.05, card 1 gets 0.95 and card 2 gets 0.90 horizontally.
                val scale = 1 - scaleStep * i
                view.scaleX = scale
                // The deepest visible card uses i-1 for its offset and height. With visibleCount
                // 3, card 2 gets translationY 50 and scaleY 0.95, the same as card 1, so only its
                // narrower width and tilt set it apart.
                if (i < visibleCount - 1) {
                    view.translationY = (translationStep * i).toFloat()
                    view.scaleY = 1 - scaleStep * i
                } else {
                    view.translationY = (translationStep * (i - 1)).toFloat()
                    view.scaleY = 1 - scaleStep * (i - 1)
                }

            } else {
                //第一张图片，不需要缩放
                view.scaleX = 1f
                view.scaleY = 1f
            }
            applyStackTransform(view, i, count)
        }
    }

    companion object {

        fun applyStackTransform(view: View, i: Int, count: Int) {
            if (i > 0) {
                // The tilt is in degrees and grows with depth. Card 1 gets 0 and card 2 at scaleX
                // 0.90 gets 1.8. Even positions tilt the other way.
                val tilt = (i - 1).toFloat() * 2 * view.scaleX

                view.rotation = tilt * (if (i % 2 == 0) -1 else 1)
            }
            // The elevation uses the full item count, so all values rise with the adapter size
            // while the top card always stays highest. For example, with 10 items card 0 gets 32
            // and card 2 gets 28.
            view.elevation = (count + 1 - i) * 2f + 10
        }

        @JvmStatic
        val bindingFactory: LayoutManagers.LayoutManagerFactory get() = SwipeBindingFactory
    }
}

/** Gives a card deck's RecyclerView its SwipeLayoutManager from the layout's binding. */
object SwipeBindingFactory : LayoutManagers.LayoutManagerFactory {
    override fun create(recyclerView: RecyclerView): RecyclerView.LayoutManager = SwipeLayoutManager()
}
