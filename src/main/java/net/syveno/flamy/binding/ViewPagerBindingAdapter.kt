package net.syveno.flamy.binding

import android.databinding.BindingAdapter
import android.support.v4.view.ViewPager

/** Tells a view model which page of a pager is selected. */
object ViewPagerBindingAdapter {

    interface OnPageSelected {
        fun onPageSelected(position: Int)
    }

    @BindingAdapter("onPageSelected")
    @JvmStatic fun setOnPageSelected(pager: ViewPager, listener: OnPageSelected) {
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = listener.onPageSelected(position)
        })
    }
}
