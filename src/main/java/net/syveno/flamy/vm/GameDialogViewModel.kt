/*
 * Backs the dialog shown after a timed game. The companion's show packs titles, icon, an optional
 * ranking and a game-over flag into intent extras and starts the dialog activity with request code
 * 777; onFirstAttach reads them back into observable fields and loads the patient from the
 * Firestore cache. cancel and confirm finish with RESULT_CANCELED or 2, which the game screen
 * reads. shareGame builds a short dynamic link for the game and, once it arrives, opens a share
 * chooser with it; loading stays true while that request is pending.
 */
package net.syveno.flamy.vm

import android.app.Activity
import android.content.Intent
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.net.Uri
import ch.zallavan.mvvm.MvvmViewModel
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Source
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.Ranking
import net.syveno.flamy.data.model.toObjectWithId
import net.syveno.flamy.ui.activity.GameDialogActivity

class GameDialogViewModel : MvvmViewModel() {
    /**
     * Set only from the intent extra; null when show got no ranking, and shareGame then behaves
     * like cancel.
     */
    private var ranking: Ranking? = null
    /**
     * Replaced in onFirstAttach by the extra, which defaults to true when missing.
     */
    val gameOver = ObservableField(false)
    val patient: ObservableField<Patient> = ObservableField()
    val gameIcon: ObservableField<Int> = ObservableField(R.drawable.img_memory)
    val gameTitle: ObservableField<String> = ObservableField()
    val title: ObservableField<String> = ObservableField()
    val subTitle: ObservableField<String> = ObservableField()
    val actionMainTitle: ObservableField<String> = ObservableField()
    val actionSecondaryTitle: ObservableField<String> = ObservableField()
    /**
     * Set when a link request starts and cleared by both the success and the failure listener.
     */
    val loading: ObservableBoolean = ObservableBoolean()

    fun cancel() {
        // Needs an attached activity; the !! throws otherwise.
        activity!!.setResult(Activity.RESULT_CANCELED)
        activity!!.finish()
    }

    fun confirm() {
        // 2 makes the game screen close itself
        activity!!.setResult(2)
        activity!!.finish()
    }

    fun shareGame() {
        if (ranking == null) {
            cancel()
            return
        }
        // Requires the title extra; the lowercased title becomes the last path segment, so
        // "Memory" gives "memory".
        val game = gameTitle.get()!!
        val deepLinkUrl = "https://www.sample-app.example/games/"+game.lowercase()
        createDynamicLink(deepLinkUrl, title.get()+"\n"+subTitle.get(),
                game, getGameKey(game))

    }

    /**
     * Only the two exact, case-sensitive titles map to an image key.
     */
    private fun getGameKey(game: String): String {
        return when (game) {
            "Memory" -> "games_memory"
            "Puzzle" -> "games_puzzle"
            else -> ""
        }
    }

    fun createDynamicLink(deepLink: String, message: String, game: String, gameImage: String) {
        // Raised before the asynchronous build so the view can show progress until a listener
        // clears it.
        loading.set(true)

        // Build deep link
        val linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink()
        linkBuilder.setLink(Uri.parse(deepLink))
        linkBuilder.setDynamicLinkDomain("links.sample-app.example")
        // Open links with this app on Android
        linkBuilder.setAndroidParameters(DynamicLink.AndroidParameters.Builder().setMinimumVersion(3).build())

        // Add tracking UTM tags for link identification
        val utmParams = DynamicLink.GoogleAnalyticsParameters.Builder()
                .setSource("sample-app")
                .setMedium("social")
                .setCampaign("${game.lowercase()}-invite")
                .build()
        // The campaign name comes from the lowercased title, so "Memory" gives "memory-invite".
        linkBuilder.setGoogleAnalyticsParameters(utmParams)

        // Set parameters
        val socialMetaTagParameters = DynamicLink.SocialMetaTagParameters.Builder()
            .setTitle(game)
            .setDescription(message)
            .setImageUrl(Uri.parse("https://www.sample-app.example/assets/${App.config().assetFolder()}/$gameImage.png"))
            .build()
        // The preview image path joins the configured asset folder and the image key, e.g.
        // games_memory.png.
        linkBuilder.setSocialMetaTagParameters(socialMetaTagParameters)

        // The link is built asynchronously; the listeners keep this view model and hand it the
        // result.
        linkBuilder.buildShortDynamicLink()
                .addOnSuccessListener(ShareLinkSuccessListener(this))
                .addOnFailureListener(ShareLinkFailureListener(this))
    }

    /**
     * Sends the short link as plain text through a chooser; needs an attached activity.
     */
    private fun shareUri(result: Uri) {
        val context = activity!!
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, result.toString())
        context.startActivity(Intent.createChooser(sharingIntent, "Share"))
    }

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)
        // The keys read here must match those written by show.
        val intent = activity!!.intent
        gameOver.set(intent.getBooleanExtra("gameOver", true))
        gameTitle.set(intent.getStringExtra("gameTitle"))
        title.set(intent.getStringExtra("title"))
        // Falls back to the trophy icon when the extra is missing.
        gameIcon.set(intent.getIntExtra("gameIcon", R.drawable.ic_trophy))
        subTitle.set(intent.getStringExtra("subTitle"))
        actionMainTitle.set(intent.getStringExtra("actionMainTitle"))
        actionSecondaryTitle.set(intent.getStringExtra("actionSecondaryTitle"))
        // Absent when show was called with a null ranking.
        ranking = intent.getParcelableExtra("ranking")

        // Cache-only read with no network; with no success listener result, patient stays unset.
        AppRepository.patientDocument().get(Source.CACHE)
            .addOnSuccessListener(PatientFetchListener(this))
    }

    companion object {
        /**
         * Ranking is optional and only added to the intent when non-null.
         */
        fun show(activity: Activity, gameIcon: Int, gameTitle: String, ranking: Ranking?,
                 title: String, subTitle: String, actionMainTitle: String,
                 actionSecondaryTitle: String, gameOver: Boolean) {
            val intent = Intent(activity, GameDialogActivity::class.java)
            intent.putExtra("gameTitle", gameTitle)
            intent.putExtra("title", title)
            if (ranking != null) {
                intent.putExtra("ranking", ranking)
            }
            intent.putExtra("gameIcon", gameIcon)
            intent.putExtra("subTitle", subTitle)
            intent.putExtra("actionMainTitle", actionMainTitle)
            intent.putExtra("actionSecondaryTitle", actionSecondaryTitle)
            intent.putExtra("gameOver", gameOver)
            // 777 is the request code GamePlayAgainstTimer.onActivityResult checks for.
            activity.startActivityForResult(intent, 777)
        }
    }

    class PatientFetchListener(private val vm: GameDialogViewModel) : OnSuccessListener<DocumentSnapshot> {
        override fun onSuccess(snapshot: DocumentSnapshot) {
            // A missing document leaves patient unchanged.
            if (snapshot.exists()) vm.patient.set(toObjectWithId<Patient>(snapshot))
        }
    }

    class ShareLinkSuccessListener(private val vm: GameDialogViewModel) : OnSuccessListener<ShortDynamicLink> {
        override fun onSuccess(link: ShortDynamicLink) {
            // Loading is cleared before the chooser opens.
            vm.loading.set(false)
            vm.shareUri(link.shortLink)
        }
    }

    class ShareLinkFailureListener(private val vm: GameDialogViewModel) : OnFailureListener {
        /**
         * Failure only clears loading; nothing is shared or reported.
         */
        override fun onFailure(e: Exception) = vm.loading.set(false)
    }
}
