/*
 * Bindable card for one saving goal, filled from a Saving and refreshed by calling update with the
 * current time and patient. update sets archived, timeLeft, progress and showRedeem in that order,
 * and setting progress also sets progressText. Constructor values default from data, e.g. pro is
 * true only for the id pro_version.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import java.util.Date

import lib.log.ext.logInfo
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.data.SavingCalculator
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.Saving
import net.syveno.flamy.data.model.prizePerSecond
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.util.formatMoney

class SavingItem(
        val data: Saving,
        title: String = data.title + " ",
        price: String = formatMoney(data.price),
        redeemed: Boolean = data.redeemed,
        pro: Boolean = data.id == "pro_version"
) : BaseObservable() {

    @get:Bindable
    var archived: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.archived)
        }


    @get:Bindable
    var loading: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.loading)
        }

    @get:Bindable
    var progress: Int = 0
        set(value) {
            field = value
            // Keeps the label in step, e.g. 42 gives "42%".
            progressText = "$value%"
            notifyPropertyChanged(BR.progress)
        }

    @get:Bindable
    var progressText: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.progressText)
        }

    @get:Bindable
    var timeLeft: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.timeLeft)
        }

    /**
     * title, price, redeemed and pro send no change notification when reassigned.
     */
    @get:Bindable
    var title: String = title

    @get:Bindable
    var price: String = price

    @get:Bindable
    var redeemed: Boolean = redeemed

    @get:Bindable
    var pro: Boolean = pro

    @get:Bindable
    var showRedeem: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.showRedeem)
        }


    fun update(now: Date, patient: Patient) {
        val targetDate = SavingCalculator.getTargetDate(data, patient)

        if (redeemed) {
            archived = true
            timeLeft = ResourceUtils.getString(R.string.redeemed)
        } else {
            // Reached when the target time is at or before now.
            archived = targetDate.time <= now.time

            timeLeft = DateHelper.formatTimeLeft(targetDate).toString()
        }


        // archived must be set first because it picks the branch. quitTime is only asserted
        // non-null when not archived, and archived items show 100.
        val progress = if (!archived) SavingCalculator.getProgress(data, patient.prizePerSecond,
                patient.cashOut, patient.quitTime!!) else 100
        // Negative progress is clamped, so -5 becomes 0 and shows "0%".
        this.progress = Math.max(0, progress)

        showRedeem = !redeemed && archived

        logInfo("item -> progress:${this.progress}")
    }
}
