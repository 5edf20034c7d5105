/*
 * Lists news items. The first attach requests a page through Api with a NewsListCallback, and a
 * tap opens NewsActivity with the chosen item as a parcelable extra. Errors come back through the
 * companion handleError, which toasts, logs and closes the screen.
 */
package net.syveno.flamy.vm

import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.util.Log
import android.view.View
import android.widget.Toast
import ch.zallavan.mvvm.MvvmViewModel
import com.crashlytics.android.Crashlytics
import lib.log.ext.logDebug
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.App
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.binding.listener.NewsItemClickListener
import net.syveno.flamy.data.Api
import net.syveno.flamy.ui.activity.NewsActivity
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.item.NewsItem

class NewsListViewModel : MvvmViewModel(), NewsItemClickListener {

  val loading = ObservableBoolean(false)
  val refreshing = ObservableBoolean(false)
  val items = ObservableArrayList<NewsItem>()
  /**
   * Binds each NewsItem to item_news and passes this view model as the listener variable.
   */
  val itemBinding = ItemBinding.of<NewsItem>(BR.item, R.layout.item_news)
    ?.bindExtra(BR.listener, this)

  /**
   * Stays at 1 because nothing in this class changes it.
   */
  private var page = 1

  fun loadNews() {

    // A call made while loading is true is ignored, so requests cannot overlap until that flag is
    // cleared.
    if (loading.get()) return

    loading.set(true)
    refreshing.set(false)

    Api.instance(activity!!)
      .news(page)
      .enqueue(NewsListCallback(this))
  }

  override fun onFirstAttach(firstAttach: Boolean) {
    super.onFirstAttach(firstAttach)
    loadNews()
  }

  override fun onNewsItemClick(view: View, item: NewsItem) {
    logDebug("onSelectNewsItem:${item.slug}")
    activity?.let {
      it.startActivity(Intent(it, NewsActivity::class.java)
        .putExtra("news", item))
    }
  }

  private fun showError(t: Throwable?) {
    loading.set(false)

    Toast.makeText(App.context, ResourceUtils.getString(R.string.server_error), Toast.LENGTH_LONG).show()
    Log.e("_debug", "text motivations load error:${t?.message}...")

    Crashlytics.logException(t)

    activity?.finish()
  }

  companion object {
    fun handleError(vm: NewsListViewModel, throwable: Throwable?) {
      vm.showError(throwable)
    }
  }
}
