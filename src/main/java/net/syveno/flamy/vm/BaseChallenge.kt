package net.syveno.flamy.vm

import android.databinding.ObservableBoolean
import android.net.Uri
import ch.zallavan.mvvm.MvvmViewModel
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import net.syveno.flamy.R
import net.syveno.flamy.ShareHelper
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.Profile
import net.syveno.flamy.util.ResourceUtils

/** Base of the challenge screens: a loading flag, the player's profile and sharing a challenge's invite link. */
abstract class BaseChallenge : MvvmViewModel() {
    val loading = ObservableBoolean(false)

    /** The link ChallengeAcceptActivity opens for the invited user. */
    fun buildInviteUrl(id: String): String = Uri.parse(INVITE_URL).buildUpon().appendQueryParameter("id", id).build().toString()

    /** Shortens the invite link and shares it with the title as its preview; shared runs once the chooser is open. */
    fun shareInvite(url: String, title: String, shared: () -> Unit = {}) {
        // loading stays set until the link task completes, whether or not it succeeds.
        loading.set(true)
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(url))
                .setDynamicLinkDomain("links.sample-app.example")
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder().setMinimumVersion(3).build())
                .setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder().setTitle(title).build())
                .buildShortDynamicLink()
                .addOnCompleteListener { task ->
                    loading.set(false)
                    // If shortening fails, the full invite link is shared instead, so sharing
                    // never depends on the shortener.
                    val link = if (task.isSuccessful) task.result!!.shortLink.toString() else url
                    // If the view model has no activity by then, nothing is shared and shared is
                    // not called.
                    activity?.let {
                        ShareHelper.shareText(it, title + "\n" + link, ResourceUtils.getString(R.string.action_share_challenge), 0)
                        shared()
                    }
                }
    }

    /**
     * The arguments are positional, so their order must match Profile's constructor.
     */
    protected fun profileOf(patient: Patient) = Profile(patient.anyProgramIsRunning, patient.quitTime, patient.nick,
            patient.face, patient.body, patient.beard, patient.mouth, patient.hairs, patient.accessory, patient.id)

    companion object {
        const val INVITE_URL = "https://www.sample-app.example/challenge/accept"
        // Preference key for an invite id that has not yet been accepted or cancelled.
        const val PENDING_ID = "pending_challenge_id"
    }
}
