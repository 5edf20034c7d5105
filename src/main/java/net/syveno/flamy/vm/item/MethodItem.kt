/*
 * Presents one patient's method as bindable card state. Construction resolves the template and
 * formats fixed strings, then init runs updateDate to fill every time-dependent property; calling
 * updateDate again refreshes them. updateDate takes one of three paths: ended, active in
 * slow-down, or active with milestones. It leaves at most one of showMilestones and showSlowDown
 * true.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.util.Log
import lib.log.ext.logDebug
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.adapter.listener.OnMethodClickListener
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.MethodData
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.cleanDays
import net.syveno.flamy.data.model.cleanTime
import net.syveno.flamy.data.model.currentSlowDownDay
import net.syveno.flamy.data.model.getMilestonePercentage
import net.syveno.flamy.data.model.getMilestoneStep
import net.syveno.flamy.data.model.getTemplate
import net.syveno.flamy.data.model.getTotalSlowDownDays
import net.syveno.flamy.data.model.isInSlowDownState

class MethodItem(val patient: Patient, val method: Method, var listener: OnMethodClickListener? = null) : BaseObservable() {

    @Bindable
    var showMilestones = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.showMilestones)
        }

    @Bindable
    var showSlowDown = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.showSlowDown)
        }

    @Bindable
    var step = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.step)
        }

    val retryCount = method.retryCount

    /**
     * Formatted once at construction from the unit_retry pattern; updateDate does not rebuild it.
     */
    val retryCountString = String.format(ResourceUtils.getString(R.string.unit_retry), retryCount)

    /**
     * Uses a day.month.year pattern in the device's default locale, shared by both date texts that
     * updateDate builds.
     */
    private val df = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    /**
     * A method without a template throws here, so construction requires one; its title and
     * subTitle resources feed title and the active subtitle.
     */
    private val template = method.getTemplate()!!
    var title: String = ResourceUtils.getString(template.title)

    //заголовок с текущим достижением
    @Bindable
    var currentMilestoneTitle: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.currentMilestoneTitle)
        }

    //описание с количеством дней проведенных в данном методе
    @Bindable
    var subTitle: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.subTitle)
        }

    /**
     * Each milestone's percentage in list order; with no notifying setter, reassigning it does not
     * refresh bound views.
     */
    @Bindable
    var steps: List<Int> = MethodData.mileStones.map { it.percentage }

    /**
     * A snapshot of the construction-time step against the milestone count; for example, step 2 of
     * 5 gives "2/5". updateDate refreshes step but not this string.
     */
    @Bindable
    var milestoneString = "${method.getMilestoneStep()}/${MethodData.mileStones.size}"

    @Bindable
    var percentage = 1.0f
        set(value) {
            field = value
            notifyPropertyChanged(BR.percentage)
        }

    @Bindable
    var canceled = method.canceled

    @Bindable
    var date = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.date)
        }

    @Bindable
    var counter = "0"
        set(value) {
            field = value
            notifyPropertyChanged(BR.counter)
        }

    @Bindable
    var counterPercentage = 100
        set(value) {
            field = value
            notifyPropertyChanged(BR.counterPercentage)
        }


    init {
        updateDate()
        Log.d("locale","selected locale => ${ResourceUtils.getString(R.string.unit_retry)}")
    }

    /**
     * Recomputes the time-dependent fields, and each setter notifies its own BR id.
     */
    fun updateDate() {
        method ?: return

        if (method.canceled) {                   //метод был завершен
            currentMilestoneTitle = ""

            // A negative clean time means day one has not been reached yet.
            val daySince = method.cleanDays().toInt()

            // With a non-negative clean time and cleanDays 0, hours and minutes are shown; for
            // example, 5,400,000 ms gives 1 and 90 % 60 = 30. Any other day count fills the
            // duration pattern.
            subTitle = if (method.cleanTime() < 0) {
                ResourceUtils.getString(R.string.day_x_not_reached)
            } else if (daySince == 0) {
                val time = method.cleanTime()
                val hour = TimeUnit.MILLISECONDS.toHours(time) % 24
                val minute = TimeUnit.MILLISECONDS.toMinutes(time) % 60
                String.format(ResourceUtils.getString(R.string.method_quit_time), hour, minute)
            } else {
                String.format(ResourceUtils.getString(R.string.method_quit_duration), daySince)
            }

            date = "${df.format(method.quitDate)} — ${df.format(method.cancelDate)}"

            // An ended method shows neither the milestone section nor the slow-down section.
            showMilestones = false
            showSlowDown = false
        } else {
            // An active method must have a quitDate, or this line throws.
            date = String.format(ResourceUtils.getString(R.string.method_start_quit_date), df.format(method.quitDate!!))
            subTitle = ResourceUtils.getString(template.subTitle)

            percentage = method.getMilestonePercentage()
            step = method.getMilestoneStep()

            // step indexes mileStones directly, so getMilestoneStep must return 0 to size-1 or
            // this throws, even though milestone is only read outside slow-down.
            val milestone = MethodData.mileStones[step]

            if (method.isInSlowDownState()) {
                currentMilestoneTitle = ""
                val day = method.currentSlowDownDay
                val total = method.getTotalSlowDownDays()

                // A day of -1 skips the counter list and shows counter "0" with counterPercentage
                // 100.
                if (day == -1) {
                    counter = "0"
                    counterPercentage = 100
                } else {
                    try {
                        // A missing counter list or day counts as 0; negative entries are clamped to 0.
                        val c = method.counter?.getOrNull(day) ?: 0
                        val cleanC = Math.max(0, c)

                        // The day's count as a percentage of total, which is then inverted; for
                        // example, count 3 with total 10 gives 30 and counterPercentage 70.
                        val prozent = (cleanC.toFloat() / total) * 100f

                        logDebug("count:$cleanC prozent:$prozent total:$total")

                        counter = cleanC.toString()
                        counterPercentage = 100 - prozent.toInt()
                    } catch (e: IndexOutOfBoundsException) {

                    }

                }
                showMilestones = false
                showSlowDown = true
            } else {
                // Outside slow-down, the current milestone's title is shown together with the
                // milestone section.
                currentMilestoneTitle = ResourceUtils.getString(milestone.title)

                showSlowDown = false
                showMilestones = true
            }
        }
    }
}
