package net.syveno.flamy.vm

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.data.Api
import java.util.Locale

/** A tip the user writes, sent to the content server in the user's language. */
class TipCreateViewModel : MvvmViewModel() {
  val text = ObservableField<String>("")
  val sending = ObservableBoolean(false)

  fun send() {
    val tip = text.get()?.trim()
    // Blank text, or a send still in flight, does nothing. Only TipCreateCallback clears sending.
    if (tip.isNullOrEmpty() || sending.get()) return
    sending.set(true)
    // Sends the device locale's language code, such as "en", beside the trimmed text.
    Api.instance(activity!!).createTip(mapOf("text" to tip, "language" to Locale.getDefault().language))
        .enqueue(TipCreateCallback(this))
  }
}
