/*
 * Schedules and runs challenge checks through WorkManager work tagged "challenge", all driven from
 * the companion object. scheduleChallenges runs only for a signed-in user. It cancels the tagged
 * work, then reads the user's challenges from the Firestore cache and hands them to
 * ChallengesFetchListener. When the worker runs, doWork calls checkChallenges, which fetches the
 * same challenges with the default source for ChallengesCheckListener. notifyChallenge writes the
 * drawn state to one challenge document and shows its notification.
 */
package net.syveno.flamy.job

import android.content.Context
import android.util.Log
import androidx.work.WorkManager
import androidx.work.Worker
import com.google.firebase.firestore.Source
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Challenge
import net.syveno.flamy.service.MyFirebaseMessagingService
import java.util.Date

class ChallengeWorker : Worker() {

    companion object {
        private const val TAG = "_challenge"

        fun scheduleChallenges() {
            if (AppRepository.auth.currentUser == null) {
                // user not logged on, leave!
                return
            }

            // Cancelling happens before the asynchronous read starts, so earlier tagged work is
            // gone even if the read then fails or returns nothing.
            cancelWork()

            Log.w(TAG, "start")
            // Source.CACHE reads only the local Firestore cache, with no server round trip. Only a
            // success listener is attached, so a failed read ends the scheduling silently.
            AppRepository.userChallenges
                    .get(Source.CACHE)
                    .addOnSuccessListener(ChallengesFetchListener)
        }

        internal fun checkChallenges(context: Context) {
            Log.i(TAG, "checkChallenges....")
            // get() with no Source uses Firestore's default: it asks the server first and falls
            // back to the cache when offline.
            AppRepository.userChallenges
                    .get()
                    .addOnSuccessListener(ChallengesCheckListener(context))
        }

        internal fun notifyChallenge(context: Context, challenge: Challenge) {
            Log.w(TAG, "challenge -> notify!!!!"
                    + " message:" + challenge.message)
            // The three fields are written in one update call, so the notified flag, drawn state
            // and cancel date are stored together or not at all.
            val challengeData = mapOf("notified" to true,
                    "state" to Challenge.STATE_DRAWN,
                    "cancelDate" to DateHelper.normalize(Date()))
            AppRepository.challengeCollection
                    .document(challenge.id)
                    .update(challengeData)
                    .addOnSuccessListener(ChallengeNotifiedListener(challenge))
                    .addOnFailureListener(ChallengeUpdateFailureListener)

            // The notification is shown as soon as the update is started, without waiting for it,
            // so it still appears if the update fails.
            MyFirebaseMessagingService.showChallengeDrawNotification(context, challenge.id)
        }

        fun observeStatuses() {
            // observeForever binds the observer to no lifecycle, so it stays registered after this
            // call; nothing here removes it.
            WorkManager.getInstance().getStatusesByTag("challenge").observeForever(ChallengeStatusObserver)
        }

        fun cancelWork() {
            WorkManager.getInstance().cancelAllWorkByTag("challenge")
        }
    }

    override fun doWork(): WorkerResult {

        Log.w(TAG, "Do work!")
        // Skips the fetch when WorkManager has already stopped this worker.
        if (!isStopped) {
            checkChallenges(applicationContext)
        }

        // SUCCESS is returned at once because the fetch is asynchronous, so the result says
        // nothing about whether the check itself succeeded.
        return WorkerResult.SUCCESS
    }
}
