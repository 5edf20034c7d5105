package net.syveno.flamy.job

import androidx.work.Worker
import lib.log.ext.logInfo

class OfflineUserStatusWorker : Worker() {
    override fun onStopped(cancelled: Boolean) {
        super.onStopped(cancelled)

        logInfo("_user worker offline work stopped, canceled:" + cancelled)
    }

    override fun doWork(): Result {
        logInfo("_user worker run work: check badges")
        // SUCCESS is reported once check() returns, so this work is never retried.
        BadgeChecker.check()

        return Result.SUCCESS
    }
}
