package net.syveno.flamy.binding.listener

import android.view.View
import net.syveno.flamy.vm.item.NewsItem

/** Tap on a news row. */
interface NewsItemClickListener {
    /**
     * The view comes first and the tapped row's item second.
     */
    fun onNewsItemClick(view: View, item: NewsItem)
}
