/*
 * Fills the restart header from a canceled quit attempt: money saved, days, motives and up to
 * three badge icons. loadPatient runs only in the RESTART session state. It reads the method from
 * the local cache and passes it to updateRestartStats. That method measures the time between
 * quitDate and cancelDate, then fills every observable the header binds to. A method that was not
 * canceled leaves every field as it was.
 */
package net.syveno.flamy.vm

import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.util.Log
import lib.log.ext.logDebug
import ch.zallavan.mvvm.MvvmViewModel
import com.google.firebase.firestore.Source
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.BadgeManager.BadgeRepository
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.prizePerSecond
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.item.StateIconItem
import java.util.concurrent.TimeUnit

/**
 * View model for the restart header state
 */
class HeaderRestart : MvvmViewModel() {

    val iconItemBinding: ItemBinding<StateIconItem> = ItemBinding.of<StateIconItem>(BR.item, R.layout.item_icon)!!
    val icons = ObservableArrayList<StateIconItem>()
    val moneySavedText = ObservableField<String>()
    val motivationText = ObservableField<String>()
    val daysText = ObservableField<String>()
    val daysLabel = ObservableField<String>()
    val costText = ObservableField<String>()
    val hasIcons = ObservableField(false)
    val hasMotivation = ObservableField(false)
    val hasMoney = ObservableField(false)

    fun loadPatient(patient: Patient) {
        // Outside RESTART, nothing is loaded. A cache miss or a missing document also leaves the
        // fields unchanged, because no failure listener is attached.
        if (AppRepository.state == AppRepository.SessionState.RESTART) {
            val cacheRef = AppRepository.methodRef
            cacheRef.get(Source.CACHE)
                .addOnSuccessListener {
                    Log.d("_restart", "get method in cache")
                    if (it.exists()) {
                        val method = Method.from(it)
                        updateRestartStats(method, patient)
                    }
                }
        }
    }

    private fun updateRestartStats(method: Method, patient: Patient) {
        if (!method.canceled) return

        // Each conversion truncates. For example, 90,061,000 ms gives 90,061 s, then 1,501 min,
        // then 1 day.
        val realSecondFreeTime = TimeUnit.MILLISECONDS.toSeconds(method.cancelDate!!.time - method.quitDate!!.time)
        val realMinuteFreeTime = TimeUnit.SECONDS.toMinutes(realSecondFreeTime)
        val realDayFreeTime = TimeUnit.MINUTES.toDays(realMinuteFreeTime)


        logDebug("__x cleanMinutes:$realMinuteFreeTime")
        // The icons are cleared before either branch runs. The zero-time branch adds none back, so
        // it always ends with hasIcons false.
        icons.clear()

        costText.set(Billing.getBillingDelegate())

        val motivationStrings = ResourceUtils.getStringArray(R.array.motivation_items)
        var motives = ""
        // Each motive is an index into motivation_items, and the labels are joined with ", ". For
        // example, [2, 0] gives the label at index 2, a comma and space, then the label at index
        // 0.
        patient.motive.forEachIndexed{ index: Int, i: Int -> motives+= if (index > 0) ", ${motivationStrings[i]}" else motivationStrings[i]
        }
        motivationText.set(motives)
        hasMotivation.set(motives.isNotEmpty())

        // based on patient money
        // money = seconds free * spend/seconds
        if (realMinuteFreeTime > 0) {
            // For example, a prizePerSecond of 0.0005 over 90,061 s gives 45.03, which rounds to
            // 45. Any result of 0 or less hides the money.
            val realSaving = Math.round(patient.prizePerSecond * realSecondFreeTime)
            hasMoney.set(realSaving > 0)
            moneySavedText.set("$realSaving")
            daysText.set("$realDayFreeTime")
            // The singular label is used only for exactly 1 day. Both 0 days and counts above 1
            // use the plural label.
            daysLabel.set(if (realDayFreeTime.toInt() == 1) ResourceUtils.getString(R.string.label_smoke_free_day) else ResourceUtils.getString(R.string.label_smoke_free_days))

            val repository = BadgeRepository
            // Only badges whose template category is 0 or 1 are kept. A badge counts as achieved
            // when its required minutes are at or below the free minutes. The required minutes
            // become the item's minutesLeft.
            val achievedIcons = repository.badges().entries
                    .filter {
                        val def = repository.getTemplate(it.value.id)
                        return@filter def.category == 0 || def.category == 1
                    }
                    .map { Pair(it.value, it.value.requiredMinutes()) }
                    .filter {
                        return@filter it.second <= realMinuteFreeTime
                    }
                    .map { StateIconItem(it.first.icon(it.first.level()), it.second) }
            // Sorting ascending and taking 3 keeps the three achieved badges with the smallest
            // required minutes.
            icons.addAll(achievedIcons.asSequence().sortedBy { it.minutesLeft }.take(3).toList())
        } else {
            hasMoney.set(false)
            moneySavedText.set("0")
            daysText.set("0")
            daysLabel.set(ResourceUtils.getString(R.string.label_smoke_free_days))
        }

        hasIcons.set(icons.isNotEmpty())
    }
}
