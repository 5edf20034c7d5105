/*
 * Schedules and runs the escape checks tied to a method's quit date. scheduleEscapeCheck always
 * cancels "escape" work first and stops there if there is no quit date. Otherwise it passes a
 * calendar set six days before the quit date, plus the normalized current time, to EscapeCheckTask
 * on the background executor. When the worker runs, it reads a day number from its input data and
 * hands it to EscapeDayTask, also on the background executor.
 */
package net.syveno.flamy.job

import android.util.Log
import androidx.work.WorkManager
import androidx.work.Worker
import lib.log.ext.logDebug
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.concurrent.AppExecutors
import net.syveno.flamy.data.model.Method
import java.util.Calendar
import java.util.Date

class EscapeWorker : Worker() {

    companion object Companion {
        private const val TAG = "_escape"
        const val DATA_DAY = "key_data_day"

        fun scheduleEscapeCheck(method: Method) {
            // Cancelling comes before the quit-date check, so clearing the quit date also drops
            // any pending escape work.
            cancelEscape()

            if (method.quitDate == null) {
                // no quit date yet, so nothing to schedule
                return
            }

            Log.d(TAG, " worker start...")

            val now = DateHelper.normalize(Date()).time

            val calendar = Calendar.getInstance()
            calendar.time = method.quitDate
            // Moves back six calendar days, for example a quit date on the 10th gives the 4th,
            // rolling over month boundaries.
            calendar.add(Calendar.DATE, -6)

            AppExecutors.background().execute(EscapeCheckTask(calendar, now))
        }

        fun cancelEscape() {
            WorkManager.getInstance().cancelAllWorkByTag("escape")
        }

        internal fun checkEscapeDay(day: Int) {
            AppExecutors.background().execute(EscapeDayTask(day))
        }
    }

    override fun onStopped() {
        super.onStopped()

        logDebug("escape worker stopped")
    }

    override fun doWork(): WorkerResult {

        Log.w(TAG, "notification check...")

        return try {
            // -100 is returned when the input has no day key, and it is passed on unchanged.
            val day = inputData.getInt(DATA_DAY, -100)
            checkEscapeDay(day)
            // SUCCESS means only that the task was handed to the executor; exceptions thrown later
            // inside EscapeDayTask never reach this catch.
            WorkerResult.SUCCESS

        } catch (error: Exception) {
            WorkerResult.FAILURE
        }

    }
}
