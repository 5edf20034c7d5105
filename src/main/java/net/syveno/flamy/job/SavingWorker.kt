/*
 * Turns savings into one-time WorkManager jobs tagged "saving", each delayed until that saving's
 * target date. scheduleSavings clears all earlier saving jobs, then keeps only savings that are
 * not yet notified and whose target date is still ahead. The requests carry no input data, so when
 * a job fires the worker cannot tell which saving caused it. It just calls
 * SavingRepository.notifyDueSavings with the application context.
 */
package net.syveno.flamy.job

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import lib.log.ext.logDebug
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.data.SavingCalculator
import net.syveno.flamy.data.SavingRepository
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.Saving
import java.util.Date
import java.util.concurrent.TimeUnit

class SavingWorker : Worker() {

    companion object Companion {

        fun scheduleSavings(savings: List<Saving>, patient: Patient) {
            // Clearing first means rescheduling the same list never leaves duplicate jobs behind.
            cancelSavings()
            val now = DateHelper.normalize(Date()).time

            val dueSavings = mutableListOf<Saving>()
            savings.forEach {
                // The target must be strictly after now, so savings whose target has passed, or is
                // exactly now, get no job.
                if (!it.notified && SavingCalculator.getTargetDate(it, patient).time > now) {
                    dueSavings.add(it)
                }
            }

            dueSavings.forEach {
                // diff is positive thanks to the filter above. For example, a target 1,000,000 ms
                // after now gives a 1,000,000 ms delay, logged as 1000 seconds.
                val diff = SavingCalculator.getTargetDate(it, patient).time - now
                logDebug("delay seconds:" + TimeUnit.MILLISECONDS.toSeconds(diff))
                val notificationWork = OneTimeWorkRequest.Builder(SavingWorker::class.java)
                        .setInitialDelay(diff, TimeUnit.MILLISECONDS)
                        .addTag("saving")
                        .build()

                WorkManager.getInstance().enqueue(notificationWork)
            }
        }

        fun cancelSavings() {
            WorkManager.getInstance().cancelAllWorkByTag("saving")
        }
    }

    override fun onStopped() {
        super.onStopped()

        logDebug("saving worker stopped")
    }


    override fun doWork(): WorkerResult {

        logDebug("saving worker do work!")
        SavingRepository.notifyDueSavings(applicationContext)

        return WorkerResult.SUCCESS
    }


}
