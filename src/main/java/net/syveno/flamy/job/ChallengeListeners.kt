/*
 * Schedules and sends the end-of-challenge notices. ChallengesFetchListener turns a query result
 * into one delayed ChallengeWorker request per challenge with a known end date.
 * ChallengesCheckListener passes challenges that have ended and were not notified to
 * ChallengeWorker.notifyChallenge. The remaining listeners only log outcomes under one tag.
 */
package net.syveno.flamy.job

import android.arch.lifecycle.Observer
import android.content.Context
import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkStatus
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot
import net.syveno.flamy.data.model.Challenge
import net.syveno.flamy.data.model.toObjectsWithId
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

private const val TAG = "_challenge"

/** When a running challenge of fixed length ends, or null for others. */
internal fun Challenge.endDate(): Date? {
    val start = start ?: return null
    if (state != Challenge.STATE_STARTED || endless) return null
    // Adds daysLeft calendar days to the start, keeping the time of day; for example, day 10 of a
    // month plus 5 gives day 15, and month ends roll over.
    return Calendar.getInstance().apply { time = start; add(Calendar.DATE, daysLeft) }.time
}

/** Enqueues one check at the end of each running challenge. */
object ChallengesFetchListener : OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(snapshot: QuerySnapshot) {
        toObjectsWithId<Challenge>(snapshot).mapNotNull { it.endDate() }.forEach {
            // A past end date is clamped to a zero delay, so its check runs at once instead of
            // getting a negative delay.
            val delay = Math.max(0L, it.time - System.currentTimeMillis())
            WorkManager.getInstance().enqueue(OneTimeWorkRequest.Builder(ChallengeWorker::class.java)
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .addTag("challenge")
                    .build())
        }
    }
}

/** Notifies each running challenge that has reached its end and was not notified yet. */
class ChallengesCheckListener(private val context: Context) : OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(snapshot: QuerySnapshot) {
        val now = Date()
        // The comparison with false holds only for a known end at or before now. A null end gives
        // null, which is not false, so challenges without an end are skipped.
        toObjectsWithId<Challenge>(snapshot)
                .filter { !it.notified && it.endDate()?.after(now) == false }
                .forEach { ChallengeWorker.notifyChallenge(context, it) }
    }
}

class ChallengeNotifiedListener(private val challenge: Challenge) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        Log.i(TAG, "challenge ${challenge.id} marked drawn")
    }
}

object ChallengeUpdateFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e(TAG, "challenge update failed", e)
    }
}

object ChallengeStatusObserver : Observer<List<WorkStatus>> {
    override fun onChanged(statuses: List<WorkStatus>?) {
        statuses?.forEach { Log.d(TAG, "work ${it.id}: ${it.state}") }
    }
}
