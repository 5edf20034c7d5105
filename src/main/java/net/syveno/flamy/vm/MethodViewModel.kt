/*
 * Fills the data-binding fields of the screen that shows a quit method's current milestone, using
 * a Method read once from the launching intent. onFirstAttach does all the work. It derives the
 * milestone step and picks that milestone's texts. It builds the day label from either the
 * slow-down counters or the clean-day count, and for steps 1 and 2 it builds a coloured bar chart.
 * The getters only hand the fields to the layout, so most of them stay empty until onFirstAttach
 * has run, and openMilestones passes the same Method on to the milestone list screen.
 */
package net.syveno.flamy.vm

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.support.v4.content.ContextCompat
import ch.zallavan.mvvm.MvvmViewModel
import com.airbnb.lottie.LottieAnimationView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.MethodData
import net.syveno.flamy.data.model.cleanDays
import net.syveno.flamy.data.model.currentSlowDownDay
import net.syveno.flamy.data.model.getMilestonePercentage
import net.syveno.flamy.data.model.getMilestoneStep
import net.syveno.flamy.data.model.getTemplate
import net.syveno.flamy.data.model.getTotalSlowDownDays
import net.syveno.flamy.data.model.isInPhysicalDependenceTimeRange
import net.syveno.flamy.data.model.isInSlowDownState
import net.syveno.flamy.data.model.isPreparing
import net.syveno.flamy.ui.activity.MethodActivity
import net.syveno.flamy.util.finishWithSceneTransitionAnimation
import net.syveno.flamy.util.ResourceUtils
import java.text.SimpleDateFormat
import java.util.Locale

class MethodViewModel : MvvmViewModel() {

    companion object {
        /**
         * Puts the Method under the "method" key, which onFirstAttach reads back with
         * getParcelableExtra.
         */
        fun createIntent(context: Context, method: Method): Intent {
            return Intent(context, MethodActivity::class.java).apply {
                putExtra("method", method)
            }
        }
    }

    private val title = ObservableField<String>()
    private val milestoneTitle = ObservableField<String>()
    private val milestoneDesc = ObservableField<String>()
    private val progress = ObservableField<String>()
    private val dayLabel = ObservableField<String>()

    private val startDate = ObservableField<String>()
    private val retryCount = ObservableField<Int>()
    private val retryText = ObservableField<String>()
    private val chartData = ObservableField<BarData>()
    private val milestonePercentage = ObservableField<Float>()
    private val percentage = ObservableField(0f)

    private val milestonePercentages = ObservableField<List<Int>>()
    private val milestoneStep = ObservableField(0)
    /**
     * These three initial values are placeholders that onFirstAttach always overwrites.
     */
    private val inPhysicalDependenceRange = ObservableBoolean(true)
    private val milestoneThree = ObservableBoolean(false)
    private val milestoneFour = ObservableBoolean(false)
    private val slowDownActive = ObservableBoolean(false)
    private val milestoneOne = ObservableBoolean(true)
    /**
     * The defaults of 100 percent and "0" stay when the method is not slowing down, and are set
     * again for slow-down day -1.
     */
    private val slowDownPercent = ObservableField(100)
    private val slowDownText = ObservableField("0")

    lateinit var method: Method

    override fun onFirstAttach(first: Boolean) {
        super.onFirstAttach(first)
        // Throws if no activity is attached or the intent has no "method" extra, so this screen
        // has to be started through createIntent.
        method = activity!!.intent.getParcelableExtra<Method>("method")!!

        retryCount.set(method.retryCount)
        retryText.set(
            ResourceUtils.getString(R.string.unit_retry)
                .format(method.retryCount)
        )

        // Throws when the method has no template.
        val template = method.getTemplate()!!
        title.set(ResourceUtils.getString(template.title))

        // The step indexes MethodData.mileStones directly, so it must be below the list size or
        // the lookup throws.
        val milestoneStep = method.getMilestoneStep()
        this.milestoneStep.set(milestoneStep)
        val milestone = MethodData.mileStones[milestoneStep]

        inPhysicalDependenceRange.set(method.isInPhysicalDependenceTimeRange())

        milestoneThree.set(milestoneStep == 3)
        milestoneFour.set(milestoneStep == 4)

        val milestoneCount = MethodData.mileStones.size
        milestonePercentages.set(MethodData.mileStones.map { it.percentage })
        milestonePercentage.set(method.getMilestonePercentage())
        // Shows the step against the total count, e.g. step 2 with six milestones reads "2/6".
        progress.set("$milestoneStep/$milestoneCount")

        milestoneTitle.set(ResourceUtils.getString(milestone.title))
        milestoneDesc.set(ResourceUtils.getString(milestone.desc))
        // Requires quitDate to be set; a null quit date throws. The pattern gives weekday, day of
        // month, month and two-digit year.
        startDate.set(
            ResourceUtils.getString(R.string.method_start_quit_date).format(
                SimpleDateFormat(
                    "EEE dd MMM yy",
                    Locale.getDefault()
                ).format(method.quitDate!!).toString()
            )
        )

        // Branches are checked in order, so a preparing method gets an empty day label even if it
        // also counts as slowing down; otherwise the label counts either slow-down days or clean
        // days.
        when {
            method.isPreparing() -> dayLabel.set("")
            method.isInSlowDownState() -> {
                val daysInSlowDown = method.currentSlowDownDay
                val totalSlowDownDays = method.getTotalSlowDownDays()

                // A slow-down day of -1 is treated as no day yet: nothing smoked and the bar full.
                if (daysInSlowDown == -1) {
                    slowDownText.set("0")
                    slowDownPercent.set(100)
                } else {
                    // Takes that day's smoked count from the counter, uses 0 when the counter or
                    // its value is null, and never goes below 0.
                    val smoked = Math.max(0, method.counter?.get(daysInSlowDown) ?: 0)
                    slowDownText.set(smoked.toString())
                    // The share of smoked count over total slow-down days is truncated and
                    // subtracted: 3 smoked over 10 days gives 30, so 70.
                    slowDownPercent.set(100 - ((smoked.toFloat() / totalSlowDownDays * 100f).toInt()))
                }

                slowDownActive.set(true)

                // The day shown is one-based and clamped at 0, so index 0 reads as day 1 and -1 as
                // day 0.
                dayLabel.set(
                    ResourceUtils.getString(R.string.day_x_of_y).format(
                        Math.max(0, daysInSlowDown + 1),
                        totalSlowDownDays
                    )
                )
            }
            else -> {
                // Clean days are shown one-based too, e.g. 4 clean days in a 7-day milestone read
                // as day 5 of 7, and a milestone without a duration shows 0 as its total.
                dayLabel.set(
                    ResourceUtils.getString(R.string.day_x_of_y).format(
                        Math.max(0L, method.cleanDays() + 1L),
                        milestone.duration ?: 0
                    )
                )

                slowDownActive.set(false)
            }
        }

        // Milestones 1 and 2: bar chart of the milestone values, days already passed are highlighted
        if (milestoneStep in 1..2) {
            // Bars are coloured by clean days, even when the label above counts slow-down days.
            val currentDay = method.cleanDays()
            val entries = arrayListOf<BarEntry>()
            val colors = arrayListOf<Int>()
            val inactive = ContextCompat.getColor(App.context, R.color.colorBlack_33)
            val active = ContextCompat.getColor(App.context, R.color.colorAccent)

            val milestoneValues =
                if (milestoneStep == 1) MethodData.MILESTONE_1_VALUES else MethodData.MILESTONE_2_VALUES
            // Step 1 bars start at x = 1 and step 2 bars at x = 5, so each bar's x value is
            // compared with clean days as a day number.
            val offset = if (milestoneStep == 1) 1 else 5

            milestoneValues.forEachIndexed { i, value ->
                entries.add(BarEntry((i + offset).toFloat(), value.second.toFloat()))
                // A bar is active once its day is at or below the clean-day count. With 2 clean
                // days in step 1, bars 1 and 2 get the accent colour and the rest get the inactive
                // colour.
                colors.add(if (i + offset > currentDay) inactive else active)
            }

            BarDataSet(entries, "").apply {
                setColors(colors)
                setDrawValues(false)
            }.let { dataSet ->
                milestoneOne.set(milestoneStep == 1)

                chartData.set(
                    BarData(dataSet).apply {
                        // Bars take half of the 1-unit spacing between x values, which leaves gaps
                        // between them.
                        barWidth = 0.5f
                    }
                )
            }
        }

        // Milestone 4: play the animation once
        if (milestoneStep == 4) {
            // Throws unless the layout has a LottieAnimationView with id cancer; repeatCount 0
            // plays it a single time.
            activity!!.findViewById<LottieAnimationView>(R.id.cancer)!!.run {
                repeatCount = 0
                addAnimatorListener(LastFrameListener(this))
                playAnimation()
            }
        }
    }

    fun isInPhysicalDependenceRange(): ObservableBoolean {
        return inPhysicalDependenceRange
    }

    fun isMilestoneThree(): ObservableBoolean {
        return milestoneThree
    }

    fun isMilestoneFour(): ObservableBoolean {
        return milestoneFour
    }

    fun isMilestoneOne(): ObservableBoolean {
        return milestoneOne
    }

    fun isSlowDownActive(): ObservableBoolean {
        return slowDownActive
    }

    fun getMilestoneStep(): ObservableField<Int> {
        return milestoneStep
    }

    fun getSlowDownPercent(): ObservableField<Int> {
        return slowDownPercent
    }

    fun getSlowDownText(): ObservableField<String> {
        return slowDownText
    }

    fun getTitle(): ObservableField<String> {
        return title
    }

    fun getMilestoneTitle(): ObservableField<String> {
        return milestoneTitle
    }

    fun getMilestoneDesc(): ObservableField<String> {
        return milestoneDesc
    }

    fun getDayLabel(): ObservableField<String> {
        return dayLabel
    }

    fun getProgress(): ObservableField<String> {
        return progress
    }

    fun getMilestonePercentage(): ObservableField<Float> {
        return milestonePercentage
    }

    fun getRetryText(): ObservableField<String> {
        return retryText
    }

    fun getStartDate(): ObservableField<String> {
        return startDate
    }

    fun getChartData(): ObservableField<BarData> {
        return chartData
    }

    /**
     * Opens the milestone list with a shared-element transition from the milestones_info view,
     * named "ani_chart".
     */
    fun openMilestones() {
        activity!!.startActivity(
            MilestoneViewModel.createIntent(activity!!, method),
            ActivityOptions.makeSceneTransitionAnimation(
                activity!!,
                activity!!.findViewById(R.id.milestones_info), "ani_chart"
            ).toBundle()
        )
    }

    /**
     * Does nothing when no activity is attached.
     */
    fun dismiss() {
        activity?.finishWithSceneTransitionAnimation()
    }
}

/** Holds the last frame of the milestone animation once it has played. */
class LastFrameListener(private val view: LottieAnimationView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.progress = 1f
    }
}
