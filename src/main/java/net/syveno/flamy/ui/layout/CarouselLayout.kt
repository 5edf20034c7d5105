/*
 * Builds a horizontal carousel layout manager for a RecyclerView, plus two per-item transformers
 * that the library calls after layout with each child's offset from the centre. The init block
 * configures the RecyclerView it is given. Each companion factory pairs a new instance with a new
 * transformer, so every RecyclerView built from a factory gets its own manager and transformer.
 */
package net.syveno.flamy.ui.layout

import android.support.v7.widget.RecyclerView
import android.view.View

import com.azoft.carousellayoutmanager.CarouselLayoutManager

import me.tatarka.bindingcollectionadapter2.LayoutManagers

class CarouselLayout(recyclerView: RecyclerView, orientation: Int, postLayoutListener: CarouselLayoutManager.PostLayoutListener?) : CarouselLayoutManager(orientation, true) {

    init {
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(com.azoft.carousellayoutmanager.CenterScrollListener())
        // A null listener installs nothing, which leaves the library's default item transformation
        // in place.
        postLayoutListener?.let { setPostLayoutListener(it) }
    }

    companion object {

        @JvmStatic
        fun elevationTransformer(divisor: Int): LayoutManagers.LayoutManagerFactory =
            LayoutManagers.LayoutManagerFactory { CarouselLayout(it, CarouselLayoutManager.HORIZONTAL, ElevationTransformer(divisor)) }

        @JvmStatic
        fun alphaTransformer(divisor: Int): LayoutManagers.LayoutManagerFactory =
            LayoutManagers.LayoutManagerFactory { CarouselLayout(it, CarouselLayoutManager.HORIZONTAL, AlphaTransformer(divisor)) }
    }

    /**
     * Carousel Transformer modifying elevation.
     */
    class ElevationTransformer(private val divisor: Int) : CarouselLayoutManager.PostLayoutListener {

        override fun transformChild(child: View, offset: Float, position: Int): com.azoft.carousellayoutmanager.ItemTransformation {
            // Scale is 1 at offset 0 and falls towards 0 as the offset grows; at offset 4, atan(2)
            // is about 1.107, so s is about 0.59.
            val s = 2 * (-StrictMath.atan(Math.abs(offset * 0.25) + 1) * 2 / Math.PI + 1).toFloat()
            // measuredWidth / divisor is integer division, so width 300 with divisor 4 gives 75,
            // and offset 4 with s 0.59 then gives x of about 246.
            val x = offset * (child.measuredWidth / divisor * (1 - s) * 2)
            // Follows the scale: 40 at the centre, lower towards the sides, the same on every call.
            child.elevation = 40 * s
            return com.azoft.carousellayoutmanager.ItemTransformation(s, s, x, 0f)
        }
    }

    /**
     * Carousel Transformer modifying alpha.
     */
    class AlphaTransformer(private val divisor: Int) : CarouselLayoutManager.PostLayoutListener {

        override fun transformChild(child: View, offset: Float, position: Int): com.azoft.carousellayoutmanager.ItemTransformation {
            // Alpha falls faster than the scale: offset 1 gives alpha of about 0.53, while the
            // scale there is about 0.86.
            child.alpha = (2 * (-StrictMath.atan(Math.abs(offset * 1.25f) + 1.0) * 2 / Math.PI + 1)).toFloat()
            // Shifts each item by its offset times its full measured width.
            val x = 4 * (offset * (child.measuredWidth * 0.25f))
            val s = 2 * (-StrictMath.atan(Math.abs(offset * 0.25) + 1) * 2 / Math.PI + 1).toFloat()
            return com.azoft.carousellayoutmanager.ItemTransformation(s, s, x, 0f)
        }
    }
}
