package net.syveno.flamy.vm

import android.widget.Toast
import net.syveno.flamy.App
import net.syveno.flamy.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/** Thanks the user and closes once the server took the tip; otherwise says it failed, keeping the text. */
class TipCreateCallback(private val vm: TipCreateViewModel) : Callback<Void> {

  override fun onResponse(call: Call<Void>, response: Response<Void>) {
    // An HTTP error status goes down the same path as a network failure, so both show the server
    // error.
    if (!response.isSuccessful) return onFailure(call, HttpException(response))
    vm.sending.set(false)
    Toast.makeText(App.context, R.string.tip_create_sent, Toast.LENGTH_LONG).show()
    vm.activity?.finish()
  }

  override fun onFailure(call: Call<Void>, t: Throwable) {
    // Only sending is cleared. The text stays in the view model, so send can be tapped again.
    vm.sending.set(false)
    Toast.makeText(App.context, R.string.server_error, Toast.LENGTH_LONG).show()
  }
}
