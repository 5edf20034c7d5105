package net.syveno.flamy.ui.activity

import ch.zallavan.mvvm.annotation.MvvmLayout
import net.syveno.flamy.R
import net.syveno.flamy.databinding.NewsActivityBinding
import net.syveno.flamy.vm.NewsViewModel

/** One news item, from the news list or a link naming its slug. */
@MvvmLayout(R.layout.activity_news)
class NewsActivity : BaseActivity<NewsActivityBinding, NewsViewModel>()
