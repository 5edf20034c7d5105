package net.syveno.flamy.vm

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Challenge
import net.syveno.flamy.util.ResourceUtils
import java.util.Date

/** Creates a challenge of the signed-in user, waiting for an opponent, and shares its invite link. */
class ChallengeCreateViewModel : BaseChallenge() {
    val message = ObservableField<String>("")
    val days = ObservableInt(7)
    val endless = ObservableBoolean(false)

    fun create() {
        val text = message.get()?.trim()
        // A blank or whitespace-only message is rejected, and a tap while loading is ignored.
        if (text.isNullOrEmpty() || loading.get()) return
        loading.set(true)
        // With no patient, loading is reset and nothing is written.
        AppRepository.loadPatient { patient ->
            if (patient == null) return@loadPatient loading.set(false)
            // document() chooses the new id before the write, so the invite link can carry it.
            val document = AppRepository.challengeCollection.document()
            // For 7 days the period is challenge_days formatted with 7. An endless challenge shows
            // the label instead but still stores daysLeft.
            val period = if (endless.get()) ResourceUtils.getString(R.string.label_endless)
                         else String.format(ResourceUtils.getString(R.string.challenge_days), days.get())
            // Dates are written as values, so the unset ones stay null rather than taking the server time.
            document.set(mapOf("challenger" to profileOf(patient), "acceptor" to null, "message" to text,
                    "daysLeft" to days.get(), "endless" to endless.get(), "period" to period,
                    "state" to Challenge.STATE_SEARCH_FOR_OPPONENT, "createdDate" to Date(), "start" to null,
                    "cancelDate" to null, "notified" to false))
                    .addOnSuccessListener { shareInvite(buildInviteUrl(document.id), text) { activity?.finish() } }
                    .addOnFailureListener { loading.set(false) }
        }
    }
}
