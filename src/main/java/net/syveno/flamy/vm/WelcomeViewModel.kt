package net.syveno.flamy.vm

import android.app.Activity
import android.content.Intent
import android.databinding.ObservableBoolean
import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.getNextStartActivity

class WelcomeViewModel : MvvmViewModel() {

    val loading = ObservableBoolean(false)

    /** Signs in anonymously, creates the patient document on the first run, then opens the next onboarding step. */
    fun start() {
        // Taps made while a sign-in is already running are ignored.
        if (loading.get()) return
        loading.set(true)
        AppRepository.auth.signInAnonymously().addOnSuccessListener {
            // A stored patient goes straight on. Otherwise an empty document is written and then
            // read back, so the next step sees the stored patient.
            AppRepository.loadPatient { patient ->
                if (patient != null) activity?.openNextStart(patient)
                else AppRepository.patientDocument().set(HashMap<String, Any>()).addOnSuccessListener {
                    AppRepository.loadPatient { activity?.openNextStart(it) }
                }
            }
        }
    }
}

/** Opens the screen the patient's profile still needs (or the home screen) and closes this one. */
fun Activity.openNextStart(patient: Patient?) {
    // A null patient is treated as a default Patient().
    startActivity(Intent(this, (patient ?: Patient()).getNextStartActivity()))
    // Closes this screen, so back does not return to it.
    finish()
}
