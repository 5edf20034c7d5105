package net.syveno.flamy.vm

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
