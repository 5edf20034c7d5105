/*
 * Loads a challenge document by id, fills the bound fields from it and, on accept, writes the
 * signed-in patient's profile as acceptor and marks the challenge started. The id is kept in
 * preferences under PENDING_ID from the moment it is read until the accept write succeeds or the
 * user cancels. The loading flag from BaseChallenge stays set during the fetch and during the
 * accept write.
 */
package net.syveno.flamy.vm

import android.content.Intent
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import net.syveno.flamy.App
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Challenge
import net.syveno.flamy.data.model.Profile
import net.syveno.flamy.job.ChallengeWorker
import net.syveno.flamy.ui.activity.ChallengeActivity
import java.util.Date

/**
 * An invitation to a challenge, from the invite link or the pending id kept until it is accepted
 * or cancelled: accepting makes the user the acceptor and starts the challenge.
 */
class ChallengeAcceptViewModel : BaseChallenge() {
    val challenger = ObservableField<Profile>()
    val message = ObservableField<String>()
    val period = ObservableField<String>()
    val stateLabel = ObservableField<String>()
    val canAccept = ObservableBoolean(false)
    private var challenge: Challenge? = null

    fun handleDeepLink(intent: Intent) {
        // The link's id query parameter comes first. Without one the stored pending id is used,
        // and with neither the screen closes.
        val id = intent.data?.getQueryParameter("id") ?: App.preferences.getString(PENDING_ID, null)
        if (id.isNullOrEmpty()) return close()
        App.preferences.edit().putString(PENDING_ID, id).apply()
        loading.set(true)
        // A document that does not map to a Challenge is handled like a cancel: the pending id is
        // dropped and the screen closes.
        AppRepository.challengeCollection.document(id).get().addOnSuccessListener { document ->
            val c = document.toObject(Challenge::class.java) ?: return@addOnSuccessListener onCancelClick()
            challenge = c
            challenger.set(c.challenger)
            message.set(c.message)
            period.set(c.period)
            stateLabel.set(c.stateLabel)
            // Accepting needs the challenge to allow a new invite and a signed-in user other than
            // the challenger, so nobody can accept their own challenge.
            canAccept.set(c.canReInvite() && c.challenger?.id != AppRepository.auth.uid)
            loading.set(false)
        }
    }

    /** Without a signed-in patient the invitation stays pending; the home screen opens it again after sign-in. */
    fun onAcceptClick() {
        val c = challenge ?: return
        // While an accept is running, loading is set, so a second tap cannot start a second write.
        if (!canAccept.get() || loading.get()) return
        loading.set(true)
        // Only a loaded patient can become the acceptor; without one the screen simply closes.
        AppRepository.loadPatient { patient ->
            if (patient == null) return@loadPatient close()
            AppRepository.challengeCollection.document(c.id).update(mapOf("acceptor" to profileOf(patient),
                    Challenge.KEY_STATE to Challenge.STATE_STARTED, "start" to Date()))
                    .addOnSuccessListener {
                        // The pending id is cleared only once the update succeeds. A failed update
                        // just resets loading, so the user can tap again.
                        App.preferences.edit().remove(PENDING_ID).apply()
                        ChallengeWorker.scheduleChallenges()
                        activity?.startActivity(Intent(activity, ChallengeActivity::class.java).putExtra("id", c.id))
                        close()
                    }
                    .addOnFailureListener { loading.set(false) }
        }
    }

    fun onCancelClick() {
        App.preferences.edit().remove(PENDING_ID).apply()
        close()
    }

    private fun close() {
        activity?.finish()
    }
}
