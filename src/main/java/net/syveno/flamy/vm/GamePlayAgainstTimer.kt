/*
 * Base view model for timed games. A CountDownTimer counts timeLimit down in 100 ms ticks, keeping
 * remainingTime, elapsedTime and the time text in step; running out marks the game Lost and opens
 * the game-over dialog. A subclass starts play, and a call to finishGame compares elapsed time
 * with the ranking read from the Firestore cache at construction, updates or creates the ranking
 * document and marks the game Won. Unless ads are unlocked, a loaded interstitial shows first and
 * its close opens the result dialog; otherwise the dialog opens at once. The dialog's result,
 * request code 777, resets the game or finishes the activity.
 */
package net.syveno.flamy.vm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.media.AudioManager
import android.os.Bundle
import android.os.CountDownTimer
import lib.log.ext.logDebug
import lib.log.ext.logWarn
import ch.zallavan.mvvm.MvvmViewModel
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Source
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.Profile
import net.syveno.flamy.data.model.Ranking
import net.syveno.flamy.data.model.getAge
import net.syveno.flamy.data.model.toObjectWithId
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils
import java.util.HashMap

/**
 * timeLimit is in milliseconds; the default 1*60*1000 is 60000, one minute.
 */
abstract class GamePlayAgainstTimer constructor(private val gameName: String,
                                                private val gameIcon: Int,
                                                val timeLimit: Long = 1*60*1000) : MvvmViewModel() {
    /**
     * Always timeLimit minus remainingTime; stored as the record's time.
     */
    protected var elapsedTime: Long = 0
    /**
     * Set back to 0 by reset and written into the ranking.
     */
    var moves = 0
    private var interstitialAd: InterstitialAd? = null
    protected var running = false
    /**
     * Read from the cache at construction or created by saveRecord; while null, finishGame creates
     * a new record.
     */
    protected var ranking: Ranking? = null
    protected var remainingTime = timeLimit
    val timerEnabled = ObservableBoolean(true)
    val timeText = ObservableField("00:60:00")
    val movesCount = ObservableField(0)
    private var resultMessage = ""
    /**
     * Won after finishGame, Lost on timeout, and back to Undefined whenever a dialog opens;
     * InterstitialListener shows the result only while Won.
     */
    private var status: Status = Status.Undefined
    /**
     * Ticks every 100 ms; declared before init, so it exists before the ranking request starts.
     */
    protected val timer: CountDownTimer = GameTimer(this, timeLimit, 100)

    enum class Status {
        Undefined,
        Won,
        Lost
    }

    init {
        // Cache-only and asynchronous: a finishGame before the result lands sees no ranking.
        AppRepository.rankingDocument(gameName).get(Source.CACHE)
                .addOnSuccessListener(RankingLoadSuccessListener(this))
                .addOnFailureListener(RankingLoadFailureListener(this))
    }

    private fun showGameOver() {
        // Requests a fresh ad before the dialog so one can be ready for the next round.
        loadInterstitialAd()
        // With status Undefined, a later ad close does not open the result dialog.
        status = Status.Undefined
        GameDialogViewModel.show(activity!!, gameIcon, gameName, null,
                ResourceUtils.getString(R.string.game_over_title),
                ResourceUtils.getString(R.string.game_time_is_over),
                ResourceUtils.getString(R.string.game_try_again),
                ResourceUtils.getString(R.string.game_no_thanks),
                true)
    }

    private fun loadInterstitialAd() {
        // Only loads when the ad object exists, i.e. after setupAds.
        if (Billing.isAdsUnlocked().not()) {
            val patient = AppRepository.patient
            // Without a cached patient age 14 is assumed, which maps to "T".
            val age = if (patient != null) patient.getAge() else 14

            val extras = Bundle()
            // Age 16 and up gives MA, 12 to 15 T, 7 to 11 PG, under 7 G.
            when {
                age >= 16 -> extras.putString("max_ad_content_rating", "MA")
                age >= 12 -> extras.putString("max_ad_content_rating", "T")
                age >= 7 -> extras.putString("max_ad_content_rating", "PG")
                age < 7 -> extras.putString("max_ad_content_rating", "G")
            }

            interstitialAd?.loadAd(AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build())
        }
    }

    private fun setupAds() {
        // Without an activity no ad is created, so later showInterstitial calls retry setup.
        if (activity == null) {
            logDebug("return setupAds, activity == null")
            return
        }

        if (Billing.isAdsUnlocked()) {
            logDebug("ads unlocked! cancel")
            return
        }

        logDebug("setup ads...")


        // The consent result is only logged.
        ConsentInformation.getInstance(activity).requestConsentInfoUpdate(arrayOf("pub-XXXXXXXXXXXXXXXX"), ConsentUpdateListener())

        val savedContext = activity!!
        val audio = savedContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Stream volume as a fraction of the stream's maximum. For example, 15 of 15 gives 1.0.
        MobileAds.setAppVolume(audio.getStreamVolume(AudioManager.STREAM_MUSIC)/audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat())

        // Unit id and listener are set before the first load so the close callback is in place.
        interstitialAd = InterstitialAd(activity)
        interstitialAd!!.adUnitId = ResourceUtils.getString(R.string.interstitial_games_key)
        interstitialAd!!.adListener = InterstitialListener(this)
        interstitialAd!!.loadAd(AdRequest.Builder().build())
    }

    /**
     * Returns true only when an ad is actually shown; true means the result dialog waits for
     * onAdClosed.
     */
    private fun showInterstitial(): Boolean {
        if (Billing.isAdsUnlocked()) {
            logDebug("ads unlocked!")
            return false
        }

        if (interstitialAd == null) {
            // A setup here starts a load that is not finished yet, so this call still returns
            // false.
            setupAds()
        }
        if (interstitialAd?.isLoaded == true) {
            interstitialAd!!.show()
            return true
        } else {
            logWarn("The interstitial wasn't loaded yet.")
            return false
        }
    }

    override fun onDestroy() {
        // Cancelling stops ticks and onFinish after the view model is destroyed.
        timer.cancel()
        super.onDestroy()
    }

    abstract fun startGame()

    open fun finishGame() {
        // Cancelling first keeps onFinish from marking a won game Lost.
        timer.cancel()
        running = false
        // The message shows remaining time, not elapsed time.
        val time = DateHelper.formatTime(remainingTime)
        resultMessage = ResourceUtils.getString(R.string.game_new_record_title)+"\n"+time
        val record = ranking
        if (record != null) {
            // A lower elapsed time is a new best: record 40000 ms and elapsed 35000 ms update it;
            // an equal or higher time keeps the record and changes the message.
            if (elapsedTime < (record.time)) {
                val data: MutableMap<String, Any> = HashMap()
                data["remaining"] = remainingTime
                data["time"] = elapsedTime
                data["moves"] = moves
                // Updates only these three fields; the local copy is mirrored so the next
                // comparison uses the new best.
                AppRepository.rankingDocument(gameName).update(data)
                record.moves = moves
                record.remaining = remainingTime
                record.time = elapsedTime
            } else {
                resultMessage = ResourceUtils.getString(R.string.game_you_made_it_title) + " \n"+time
            }
        } else {
            // Without a ranking, a record is created from the cached patient; without a patient
            // nothing is saved.
            val patient = AppRepository.patient
            if (patient != null) {
                saveRecord(patient)
            }
        }

        // Must be set before showInterstitial so InterstitialListener's check passes when the ad
        // closes.
        status = Status.Won

        val adWasShown = showInterstitial()
        if (!adWasShown) {
            // Without an earlier ranking or a cached patient the dialog opens without a ranking.
            showResultDialog(ranking)
        }
    }

    open fun reset() {
        // Does not restart the timer or change status; GameSnakeViewModel restarts it.
        remainingTime = timeLimit
        moves = 0
        elapsedTime = 0
    }

    fun startTimer() {
        // CountDownTimer.start counts the full limit again each time it is called.
        timer.start()
        running = true
    }

    private fun showResultDialog(ranking: Ranking?) {
        loadInterstitialAd()
        status = Status.Undefined
        // gameOver is false here, unlike the timeout dialog, and the ranking is passed along for
        // sharing.
        GameDialogViewModel.show(activity!!, gameIcon, gameName, ranking, resultMessage,
                ResourceUtils.getString(R.string.game_moves)+" "+moves,
                ResourceUtils.getString(R.string.action_new_game),
                ResourceUtils.getString(R.string.game_no_thanks), false)
    }

    private fun saveRecord(patient: Patient?) {
        if (patient == null) return
        // A blank game name writes no document.
        if (gameName.isBlank()) return

        // A missing nick is stored as "unknown".
        val profile = Profile(patient.anyProgramIsRunning, patient.quitTime, patient.nick?:"unknown", patient.face,
                patient.body, patient.beard, patient.mouth, patient.hairs, patient.accessory, patient.id)
        ranking = Ranking(profile, moves, elapsedTime, remainingTime)
        // set replaces the whole ranking document.
        AppRepository.rankingDocument(gameName).set(ranking!!)
    }

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)
        // Ads are set up once the activity is attached, since setupAds needs it.
        setupAds()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_CANCELED, from the dialog's cancel or a plain close, resets the game; 2, from
        // confirm, closes the game screen; other codes are ignored.
        if (requestCode == 777) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> reset()
                2 -> activity!!.finish()
            }
        }
    }

    /**
     * GameTimer and InterstitialListener read and change status and open the dialogs through these
     * functions.
     */
    companion object {
        @JvmStatic
        fun getStatusOf(timer: GamePlayAgainstTimer): Status {
            return timer.status
        }

        @JvmStatic
        fun tryShowInterstitial(timer: GamePlayAgainstTimer): Boolean {
            return timer.showInterstitial()
        }

        @JvmStatic
        fun showGameOverFrom(timer: GamePlayAgainstTimer) {
            timer.showGameOver()
        }

        @JvmStatic
        fun showResult(timer: GamePlayAgainstTimer, ranking: Ranking?) {
            timer.showResultDialog(ranking)
        }

        @JvmStatic
        fun setStatusOf(timer: GamePlayAgainstTimer, newStatus: Status) {
            timer.status = newStatus
        }
    }

    /** Counts the time limit down, showing the time left; running out loses the game. */
    class GameTimer(private val game: GamePlayAgainstTimer, total: Long, interval: Long) : CountDownTimer(total, interval) {
        /**
         * With a 60000 ms limit and 45000 ms left, elapsed becomes 15000 ms.
         */
        override fun onTick(millisUntilFinished: Long) {
            game.remainingTime = millisUntilFinished
            game.elapsedTime = game.timeLimit - millisUntilFinished
            game.timeText.set(DateHelper.formatTime(millisUntilFinished))
        }

        /**
         * Sets the exact end values, since the last tick may not land on zero.
         */
        override fun onFinish() {
            game.remainingTime = 0
            game.elapsedTime = game.timeLimit
            game.running = false
            setStatusOf(game, Status.Lost)
            showGameOverFrom(game)
        }
    }

    class RankingLoadSuccessListener(private val game: GamePlayAgainstTimer) : OnSuccessListener<DocumentSnapshot> {
        override fun onSuccess(snapshot: DocumentSnapshot) {
            // A missing document leaves ranking null.
            if (snapshot.exists()) game.ranking = toObjectWithId<Ranking>(snapshot)
        }
    }

    class RankingLoadFailureListener(private val game: GamePlayAgainstTimer) : OnFailureListener {
        /**
         * A failed cache read is only logged; ranking stays null, so a first win creates one.
         */
        override fun onFailure(e: Exception) = game.logWarn("no cached ranking", e)
    }

    class ConsentUpdateListener : ConsentInfoUpdateListener {
        override fun onConsentInfoUpdated(consentStatus: ConsentStatus) = logDebug("consent: $consentStatus")

        override fun onFailedToUpdateConsentInfo(reason: String) = logWarn("consent: $reason")
    }

    /** Once the ad after a won game closes, the result dialog follows. */
    class InterstitialListener(private val game: GamePlayAgainstTimer) : AdListener() {
        override fun onAdClosed() {
            // After a timeout or once a dialog has opened, status is not Won and closing the ad
            // does nothing.
            if (getStatusOf(game) == Status.Won) showResult(game, game.ranking)
        }
    }
}
