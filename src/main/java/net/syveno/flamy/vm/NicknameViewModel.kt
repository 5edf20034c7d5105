/*
 * Edits the patient's nickname. Attaching marks saving while the cached patient loads through
 * PatientLoadCallback. saveNick trims the text, validates it, enforces 3 to 12 characters with
 * specific toasts, and writes the "nick" field to the patient document. The local patient is
 * updated and posted to its live data. The saving flag also guards against a second write while
 * one is running.
 */
package net.syveno.flamy.vm

import android.app.Activity
import android.databinding.ObservableField
import android.widget.Toast
import ch.zallavan.mvvm.MvvmViewModel
import ch.zallavan.validation.Validator
import com.google.firebase.firestore.Source
import common.android.extensions.hideKeyboard
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Patient

class NicknameViewModel : MvvmViewModel() {

  val nick = ObservableField<String>()
  val saving = ObservableField(false)
  val patient = ObservableField<Patient>()

  private val validator by lazy {
    Validator {
      VALIDATION_RULE_NICK - stringNickname() - notEmpty() - truncate(12)
      VALIDATION_RULE_NICK - stringNickname() - notEmpty() - minLength(3)
    }
  }

  override fun onFirstAttach(firstAttach: Boolean) {
    super.onFirstAttach(firstAttach)
    saving.set(true)
    AppRepository.loadPatient(Source.CACHE, PatientLoadCallback(this))
  }

  fun saveNick() {
    nick.set(nick.get()?.trim())

    if (!validator.validate()) {
      return
    }

    // Worked example: "  ab " trims to "ab", whose length of 2 shows the too-short toast. Thirteen
    // characters would show the too-long toast below.
    if ((nick.get()?.length ?: 0) < 3) {
      Toast.makeText(activity, R.string.error_message_nick_to_short, Toast.LENGTH_LONG).show()
      return
    }

    if (nick.get()!!.length > 12) {
      Toast.makeText(activity, R.string.error_message_nick_to_long, Toast.LENGTH_LONG).show()
      return
    }

    val closeAfterSave = activity?.intent?.hasExtra("close_after_save") ?: false

    activity?.run { hideKeyboard(this) }

    // Also blocks saving until the initial patient load started in onFirstAttach has reset the
    // flag.
    if (saving.get() == true) return // query running on firebase

    saving.set(true)

    val p = AppRepository.patient
    // The local copy changes before Firestore confirms the write.
    p?.nick = nick.get().orEmpty()

    AppRepository.patientDocument().update("nick", nick.get())
      .addOnSuccessListener(NickSaveCallback(this, closeAfterSave))
      .addOnFailureListener(NickSaveErrorCallback(this))

    // With "close_after_save", the screen returns RESULT_OK and finishes immediately, without
    // waiting for the write to succeed or fail.
    if (closeAfterSave) {
      activity?.setResult(Activity.RESULT_OK)
      activity?.finish()
    }

    if (AppRepository.patient != null) {
      AppRepository.patientLiveData().postValue(AppRepository.patient)
    }
  }

}
