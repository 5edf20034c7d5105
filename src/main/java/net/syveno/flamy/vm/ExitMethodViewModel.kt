package net.syveno.flamy.vm

import android.app.Activity
import android.databinding.ObservableBoolean
import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.data.AppRepository

class ExitMethodViewModel : MvvmViewModel() {

    val exiting = ObservableBoolean(false)

    /**
     * This guard ignores repeat taps while an exit is in progress.
     */
    fun confirmExit() {
        if (exiting.get()) return
        exiting.set(true)
        AppRepository.exitMethod(ExitCallback(this))
    }

    /**
     * Resets the flag so a reused instance can confirm again.
     */
    fun dismiss() {
        exiting.set(false)
        activity?.finish()
    }
}

/** Closes the screen with RESULT_OK once the method is stored as cancelled; otherwise the user may confirm again. */
class ExitCallback(private val vm: ExitMethodViewModel) : (Boolean) -> Unit {
    override fun invoke(stored: Boolean) {
        if (!stored) return vm.exiting.set(false)
        vm.activity?.setResult(Activity.RESULT_OK)
        vm.dismiss()
    }
}
