package net.syveno.flamy.binding

/** Page changes of a bound ViewPager, passed on to its view model by the binding class. */
object ViewPagerBindingAdapter {
    interface OnPageSelected {
        /**
         * Gets the index of the newly selected page, counting from zero.
         */
        fun onPageSelected(position: Int)
    }
}
