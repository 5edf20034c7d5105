/*
 * Drives a single challenge screen through observable fields that the layout binds to. On first
 * attach it reads the launching intent: a parcelled Challenge is shown directly, while an "id"
 * extra or the "id" query parameter of the intent's data URI is fetched from the challenge
 * collection, and anything else closes the activity. showChallenge fills the display fields and
 * the canDelete, canReInvite and canGiveUp flags. Those flags then gate the delete, give-up and
 * share actions, which use the stored challengeId. loading is raised before each remote call and
 * cleared when its result arrives.
 */
package net.syveno.flamy.vm

import android.databinding.ObservableField
import android.support.v7.app.AlertDialog
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Challenge
import net.syveno.flamy.data.model.Profile
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.util.ResourceUtils

class ChallengeViewModel : BaseChallenge() {
    val message = ObservableField<String>()
    val challenger = ObservableField<Profile>()
    val acceptor = ObservableField<Profile>()
    private val challengerNick = ObservableField<String>()
    private val acceptorNick = ObservableField<String>()
    val stateLabel = ObservableField<String>()
    val period = ObservableField<String>()

    val canDelete = ObservableField(false)
    val canReInvite = ObservableField(false)
    val canGiveUp = ObservableField(false)
    val finished = ObservableField(false)

    private var challengeId: String? = null

    private val lastWeek = ObservableField(true)
    private val shareable = ObservableField(false)

    private fun loadChallenge(id: String?) {
        // A missing id closes the screen at once, so no fetch is started.
        if (id == null) return closeActivity()
        loading.set(true)

        challengeId = id

        // challengeId was just set from the non-null id, so the assertion holds. If the document
        // has no matching data, toObject yields null and showChallenge closes the activity.
        AppRepository.challengeCollection.document(challengeId!!).get().addOnSuccessListener { document ->
            showChallenge(document.toObject(Challenge::class.java))
        }.addOnFailureListener {
            closeActivity()
        }
    }

    private fun deleteChallenge() {
        // The flag is checked again here, not only in the UI; a null value counts as false.
        if (canDelete.get() != true) return

        loading.set(true)

        val data = hashMapOf("id" to challengeId)
        AppRepository.functions.getHttpsCallable("challenge_delete").call(data).addOnSuccessListener {
            // On success the activity closes without clearing loading. On failure only loading is
            // cleared, so the user stays on the challenge.
            closeActivity()
        }.addOnFailureListener {
            loading.set(false)
        }
    }

    fun closeActivity() {
        // Does nothing when no activity is attached.
        activity?.let { ActivityUtils.close(it) }
    }

    fun showDeleteDialog() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage(R.string.challenge_delete_confirm)
        builder.setIcon(R.drawable.ic_trash)
        builder.setNegativeButton(R.string.action_cancel) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(R.string.action_delete) { _, _ ->
            deleteChallenge()
        }
        builder.create().show()
    }


    fun giveUp() {
        if (canGiveUp.get() != true) return

        val data = hashMapOf("id" to challengeId)
        loading.set(true)
        // loading is cleared whether the call succeeds or fails. The challenge fields are not
        // reloaded here.
        AppRepository.functions.getHttpsCallable("challenge_give_up").call(data).addOnCompleteListener { loading.set(false) }
    }


    fun shareChallenge() {
        if (canReInvite.get() != true) return

        // canReInvite only becomes true in showChallenge, which also assigns challengeId.
        val url = buildInviteUrl(challengeId!!)
        // Assumes message was set by showChallenge. A challenge with a null message would throw
        // here.
        val title = message.get()!!

        shareInvite(url, title)
    }

    private fun showChallenge(challenge: Challenge?) {
        if (challenge == null) {
            closeActivity()
            return
        }

        // Taking the id from the challenge itself gives the parcelled path a challengeId as well.
        challengeId = challenge.id

        this.message.set(challenge.message)

        this.challenger.set(challenge.challenger)
        this.acceptor.set(challenge.acceptor)

        // A missing participant gives an empty nick rather than null.
        this.challengerNick.set(challenge.challenger?.nick ?: "")
        this.acceptorNick.set(challenge.acceptor?.nick ?: "")

        canDelete.set(challenge.canDelete())
        canReInvite.set(challenge.canReInvite())
        canGiveUp.set(challenge.canGiveUp())

        finished.set(challenge.isFinished)

        // Finished challenges show their own period. Running ones show dateString, prefixed with
        // the "until one loses" text and a space when endless.
        if (challenge.isFinished) {
            period.set(challenge.period)
        } else {
            if (challenge.endless) {
                period.set(ResourceUtils.getString(R.string.challenge_until_one_loses) + " " + challenge.dateString)
            } else {
                period.set(challenge.dateString)
            }
        }

        stateLabel.set(challenge.stateLabel)

        // lastWeek is true only for a non-endless challenge with exactly 7 days left. For example,
        // daysLeft 7 gives true, and 6 gives false.
        if (challenge.endless) {
            lastWeek.set(false)
        } else if (challenge.daysLeft == 7) {
            lastWeek.set(true)
        } else {
            lastWeek.set(false)
        }

        loading.set(false)
    }

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)

        // The sources are tried in a fixed order: parcel, then id extra, then URI. A URI without
        // an id query parameter yields null, and loadChallenge then closes the screen.
        activity!!.intent.apply {
            if (hasExtra("challenge")) {
                val challenge = getParcelableExtra<Challenge>("challenge")
                showChallenge(challenge)
            } else if (hasExtra("id")) {
                loadChallenge(getStringExtra("id"))
            } else if (data != null) {
                val code = data!!.getQueryParameter("id")
                loadChallenge(code)
            } else {
                closeActivity()
            }
        }
    }
}
