package net.syveno.flamy.job

import androidx.work.Worker
import lib.log.ext.logInfo

class OfflineUserStatusWorker : Worker() {
    override fun onStopped() {
        super.onStopped()

        logInfo("_user worker offline work stopped")
    }

    override fun doWork(): WorkerResult {
        logInfo("_user worker run work: check badges")
        // SUCCESS is reported once check() returns, so this work is never retried.
        BadgeChecker.check()

        return WorkerResult.SUCCESS
    }
}
