/*
 * Runs BadgeChecker.check on a six-hour periodic WorkManager schedule. schedule cancels work
 * tagged "offline_user_status" before enqueueing a new periodic request with the same tag, so
 * calling it repeatedly keeps one periodic job instead of stacking several. Each run reports
 * success after the check returns.
 */
package net.syveno.flamy.job

import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import lib.log.ext.logInfo
import java.util.concurrent.TimeUnit

class OfflineUserStatusWorker : Worker() {

    companion object {
        private const val TAG = "offline_user_status"

        /** Runs the badge check every 6 hours, also while the app is closed. */
        fun schedule() {
            WorkManager.getInstance().cancelAllWorkByTag(TAG)
            WorkManager.getInstance().enqueue(PeriodicWorkRequest.Builder(OfflineUserStatusWorker::class.java, 6, TimeUnit.HOURS).addTag(TAG).build())
        }
    }

    override fun onStopped() {
        super.onStopped()

        logInfo("_user worker offline work stopped")
    }

    override fun doWork(): WorkerResult {
        logInfo("_user worker run work: check badges")
        BadgeChecker.check()

        return WorkerResult.SUCCESS
    }
}
