/*
 * Declares scroll and scroll-state callbacks with a RecyclerView scroll listener's parameters.
 */
package net.syveno.flamy.helper.listener

import android.support.v7.widget.RecyclerView

interface BadgeScrollListener {
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
}
