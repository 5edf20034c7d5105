/*
 * Fills a news detail screen. A parcelable "news" extra is copied straight into the fields.
 * Otherwise the last path segment of the intent's data URI is used as a slug to fetch the article
 * through NewsDetailCallback. If there is no slug, the screen closes.
 */
package net.syveno.flamy.vm

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import ch.zallavan.mvvm.MvvmViewModel
import lib.log.ext.logDebug
import net.syveno.flamy.data.Api
import net.syveno.flamy.vm.item.NewsItem

class NewsViewModel : MvvmViewModel() {

  val loading = ObservableBoolean(false)
  val image = ObservableField<String>()
  val title = ObservableField<String>()
  val date = ObservableField<String>()
  val text = ObservableField<String>()

  override fun onFirstAttach(firstAttach: Boolean) {
    super.onFirstAttach(firstAttach)

    activity?.intent?.run {

      if (this.hasExtra("news")) {
        val news = this.getParcelableExtra<NewsItem>("news")
        news?.run {
          this@NewsViewModel.date.set(this.date)
          this@NewsViewModel.title.set(this.title)
          this@NewsViewModel.text.set(this.text)
          this@NewsViewModel.image.set(this.image)
        }
      } else {
        val slug = this.data?.lastPathSegment

        logDebug("_news slug:$slug")

        slug?.let {
          loading.set(true)
          // The return leaves onFirstAttach, so the finish below runs only when no slug was found.
          Api.instance(activity!!).news(it)
            .enqueue(NewsDetailCallback(this@NewsViewModel))
          return
        }

        activity?.finish()
      }
    }
  }
}
