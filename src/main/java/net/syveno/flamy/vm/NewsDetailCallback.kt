package net.syveno.flamy.vm

import net.syveno.flamy.data.model.News
import net.syveno.flamy.data.model.toItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Shows the news item a deep link named; one that cannot be loaded closes the screen.
 */
class NewsDetailCallback(private val vm: NewsViewModel) : Callback<News> {

  override fun onResponse(call: Call<News>, response: Response<News>) {
    // A null body, or a null from toItem, takes the failure path.
    val news = response.body()?.toItem() ?: return onFailure(call, HttpException(response))
    vm.title.set(news.title)
    vm.text.set(news.text)
    vm.date.set(news.date)
    vm.image.set(news.image)
    vm.loading.set(false)
  }

  override fun onFailure(call: Call<News>, t: Throwable) {
    vm.loading.set(false)
    // With no activity, only loading is cleared.
    vm.activity?.finish()
  }
}
