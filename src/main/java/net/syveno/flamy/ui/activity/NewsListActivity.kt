/*
 * News list screen, declared only by its layout, binding class and NewsListViewModel.
 */
package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.NewsListActivityBinding
import net.syveno.flamy.vm.NewsListViewModel

@MvvmLayout(R.layout.activity_news_list)
class NewsListActivity : BaseActivity<NewsListActivityBinding, NewsListViewModel>()
