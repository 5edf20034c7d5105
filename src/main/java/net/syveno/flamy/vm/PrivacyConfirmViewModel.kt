/*
 * Stores the privacy confirmation on the patient document. Only after the write succeeds is it
 * mirrored on the cached patient and the next start step opened.
 */
package net.syveno.flamy.vm

import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.data.AppRepository

class PrivacyConfirmViewModel : MvvmViewModel() {

    fun confirm() {
        AppRepository.patientDocument().update("privacyConfirmed", true).addOnSuccessListener {
            AppRepository.patient?.privacyConfirmed = true
            activity?.openNextStart(AppRepository.patient)
        }
    }
}
