/*
 * A response with a body replaces the list's rows and clears loading. A response without one goes
 * to the same error handling as a failed call.
 */
package net.syveno.flamy.vm

import net.syveno.flamy.data.model.News
import net.syveno.flamy.data.model.PagedResponse
import net.syveno.flamy.data.model.toItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Shows a page of news as the list's rows.
 */
class NewsListCallback(private val vm: NewsListViewModel) : Callback<PagedResponse<List<News>>> {

  override fun onResponse(call: Call<PagedResponse<List<News>>>, response: Response<PagedResponse<List<News>>>) {
    val page = response.body() ?: return onFailure(call, HttpException(response))
    // The rows are replaced, not appended to, so only the returned page is shown.
    vm.items.clear()
    vm.items.addAll(page.results.map { it.toItem() })
    vm.loading.set(false)
  }

  override fun onFailure(call: Call<PagedResponse<List<News>>>, t: Throwable) {
    NewsListViewModel.handleError(vm, t)
  }
}
