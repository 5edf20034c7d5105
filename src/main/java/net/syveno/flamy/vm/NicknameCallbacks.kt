/*
 * Callbacks of the nickname screen. A loaded patient fills the nick field, a successful save may
 * continue the onboarding, and a failed save shows a long toast; all three clear the saving flag.
 */
package net.syveno.flamy.vm

import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Patient

class PatientLoadCallback(private val vm: NicknameViewModel) : (Patient?) -> Unit {
    override fun invoke(patient: Patient?) {
        vm.patient.set(patient)
        // A null patient leaves the nick field empty.
        vm.nick.set(patient?.nick)
        vm.saving.set(false)
    }
}

/** Without close_after_save the onboarding goes on to the next step the profile needs. */
class NickSaveCallback(private val vm: NicknameViewModel, private val closeAfterSave: Boolean) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        vm.saving.set(false)
        if (!closeAfterSave) vm.activity?.openNextStart(AppRepository.patient)
    }
}

class NickSaveErrorCallback(private val vm: NicknameViewModel) : OnFailureListener {
    override fun onFailure(e: Exception) {
        vm.saving.set(false)
        Toast.makeText(vm.activity, R.string.error_message_nick_save, Toast.LENGTH_LONG).show()
    }
}
