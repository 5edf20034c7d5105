package net.syveno.flamy.data

import net.syveno.flamy.data.model.Saving
import net.syveno.flamy.job.SavingWorker
import java.util.Date

/**
 * Changes that span several of the user's documents.
 */
object Cloud {

    /**
     * Marks the saving goal redeemed and books its price as cashed out, which moves the due dates
     * of the other goals, so their reminders are planned anew.
     */
    fun redeem(saving: Saving, all: List<Saving>, done: () -> Unit) = AppRepository.loadPatient { patient ->
        if (patient == null) return@loadPatient done()
        // The loaded copy is changed first, so its new total is the value written below.
        patient.cashOut += saving.price
        // This write is not awaited. The reminders wait only for the cashOut write.
        AppRepository.savings.document(saving.id).update(Saving.KEY_REDEEMED, true, Saving.KEY_REDEEMED_DATE, Date())
        AppRepository.patientDocument().update("cashOut", patient.cashOut).addOnCompleteListener {
            // The redeemed goal is dropped by id, since the passed list may still mark it
            // unredeemed. This runs even if the write failed.
            if (patient.quitTime != null) SavingWorker.scheduleSavings(all.filter { !it.redeemed && it.id != saving.id }, patient)
            done()
        }
    }

    /** Tells the backend the user's tier, which decides what it sends to the user's devices. */
    fun onFreeUser() {
        AppRepository.patientDocument().update("pro", false)
    }

    fun onProUser() {
        AppRepository.patientDocument().update("pro", true)
    }
}
