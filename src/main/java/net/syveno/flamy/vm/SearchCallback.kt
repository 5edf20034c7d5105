package net.syveno.flamy.vm

import net.syveno.flamy.data.model.Motivation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Shows the motivations a search found; the list is all there is, so its size is the count.
 */
open class SearchCallback(private val vm: MotivationViewModel) : Callback<List<Motivation>> {

  override fun onResponse(call: Call<List<Motivation>>, response: Response<List<Motivation>>) {
    // A null body goes to the shared error handling.
    val results = response.body() ?: return onFailure(call, HttpException(response))
    // Search has no paging, so the result size is the total.
    MotivationViewModel.showResults(vm, results, results.size)
  }

  override fun onFailure(call: Call<List<Motivation>>, t: Throwable) {
    MotivationViewModel.handleError(vm, t)
  }
}
