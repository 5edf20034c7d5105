/*
 * Supplies factories that the binding library calls with a RecyclerView to get a grid manager.
 * Every factory builds a plain support GridLayoutManager, not this class, using the RecyclerView's
 * context.
 */
package net.syveno.flamy.ui.layout

import android.support.v7.widget.LinearLayoutManager

import me.tatarka.bindingcollectionadapter2.LayoutManagers

/**
 * Instances of this class shouldn't be created itself but referenced as
 * [GridLayoutManager] with one of the provided factories.
 */
class GridLayoutManager protected constructor() : android.support.v7.widget.GridLayoutManager(null, 0) {

    companion object {

        @JvmStatic
        fun createDefault(): LayoutManagers.LayoutManagerFactory =
            LayoutManagers.LayoutManagerFactory { android.support.v7.widget.GridLayoutManager(it.context, 2) }

        @JvmStatic
        fun createSpanCount(spanCount: Int): LayoutManagers.LayoutManagerFactory =
            LayoutManagers.LayoutManagerFactory { android.support.v7.widget.GridLayoutManager(it.context, spanCount) }

        fun createFixed(spanCount: Int = 2): LayoutManagers.LayoutManagerFactory =
            LayoutManagers.LayoutManagerFactory {
                // This changes the RecyclerView itself, each time the factory runs and before the
                // manager exists.
                it.setHasFixedSize(true)
                android.support.v7.widget.GridLayoutManager(it.context, spanCount)
            }

        /**
         * reverseLayout is passed on to GridLayoutManager, so true lays items out reversed.
         */
        fun createSpanOrdered(spanCount: Int, reverseLayout: Boolean = false): LayoutManagers.LayoutManagerFactory =
            LayoutManagers.LayoutManagerFactory { android.support.v7.widget.GridLayoutManager(it.context, spanCount, LinearLayoutManager.VERTICAL, reverseLayout) }

        /**
         * Uses two spans, and the one lookUp object is shared by every manager this factory
         * creates.
         */
        fun createLookUp(lookUp: android.support.v7.widget.GridLayoutManager.SpanSizeLookup): LayoutManagers.LayoutManagerFactory =
            LayoutManagers.LayoutManagerFactory {
                android.support.v7.widget.GridLayoutManager(it.context, 2).apply { spanSizeLookup = lookUp }
            }
    }
}
