package net.syveno.flamy.vm

import net.syveno.flamy.data.model.Motivation
import net.syveno.flamy.data.model.toItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Shows the motivation a deep link named and then reads its bookmark state; one that cannot be loaded closes the
 * screen.
 */
class LoadMotivationCallback(private val vm: MotivationDetailViewModel) : Callback<Motivation> {

    override fun onResponse(call: Call<Motivation>, response: Response<Motivation>) {
        // A null body, as in an error response, takes the failure path.
        val motivation = response.body() ?: return onFailure(call, HttpException(response))
        vm.bindItem(motivation.toItem(0, true))
        vm.isLoading().set(false)
        // Bookmark state is read only after binding, because that task reads vm.getItem().
        vm.fetchItemInBackground()
    }

    override fun onFailure(call: Call<Motivation>, t: Throwable) {
        vm.isLoading().set(false)
        vm.goBack()
    }
}
