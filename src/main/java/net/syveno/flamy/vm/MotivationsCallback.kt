package net.syveno.flamy.vm

import net.syveno.flamy.data.model.Motivation
import net.syveno.flamy.data.model.PagedResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Shows a page of motivations and moves the view model on to the next page, back to the first after the last.
 */
class MotivationsCallback(private val vm: MotivationViewModel) : Callback<PagedResponse<List<Motivation>>> {

  override fun onResponse(call: Call<PagedResponse<List<Motivation>>>, response: Response<PagedResponse<List<Motivation>>>) {
    val page = response.body() ?: return onFailure(call, HttpException(response))
    // Page 2 of 3 moves on to 3, and page 3 of 3 wraps back to 1.
    vm.page = if (page.currentPage < page.totalPages) page.currentPage + 1 else 1
    // total is the server's count, which decides the pro banner.
    MotivationViewModel.showResults(vm, page.results, page.total)
  }

  override fun onFailure(call: Call<PagedResponse<List<Motivation>>>, t: Throwable) {
    MotivationViewModel.handleError(vm, t)
  }
}
