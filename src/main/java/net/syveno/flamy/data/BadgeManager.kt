/*
 * Pairs each badge's template (strings and category) with an executor (value, threshold and icon)
 * under the same id. BadgeRepository keys executors by id but finds templates by list position.
 * Time badges measure smoke-free minutes, and money badges measure the money those minutes saved.
 * currentValue and MoneyBadge.requiredMinutes read the patient that AppRepository last loaded.
 */
package net.syveno.flamy.data

import net.syveno.flamy.R
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.prizePerSecond
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.util.formatMoney
import java.util.Date
import java.util.concurrent.TimeUnit

/** The badges a smoke-free patient earns: their templates and the executors computing their values. */
object BadgeManager {

    /** One badge: its value from the patient (smoke-free minutes or money saved) against its threshold. */
    abstract class BadgeExecutor(val id: Int, val threshold: Int, private val iconRes: Int) {

        /**
         * Converts smoke-free minutes into the threshold's unit: minutes for a time badge, money
         * for a money badge.
         */
        abstract fun valueOf(minutes: Long, patient: Patient): Int

        /**
         * Formats a value in the badge's unit as display text.
         */
        abstract fun execute(value: Int): String

        /**
         * Returns the smoke-free minutes needed before the value reaches the threshold.
         */
        abstract fun requiredMinutes(): Long

        fun currentValue(): Int {
            // Returns 0 when no patient is loaded, so every badge reads as locked.
            val patient = AppRepository.patient ?: return 0
            return valueOf(minutesSince(patient.quitTime), patient)
        }

        /** The threshold once reached by value, 0 before. */
        fun level(value: Int = currentValue()) = if (value >= threshold) threshold else 0

        /**
         * An unreached badge shows the shared locked drawable instead of its own icon.
         */
        fun icon(value: Int) = if (value >= threshold) iconRes else R.drawable.ic_badge_locked
    }

    class TimeBadge(id: Int, minutes: Int, icon: Int) : BadgeExecutor(id, minutes, icon) {
        /**
         * Caps the minutes at Int.MAX_VALUE before narrowing, so a large Long cannot wrap to a
         * negative Int.
         */
        override fun valueOf(minutes: Long, patient: Patient) = Math.min(minutes, Int.MAX_VALUE.toLong()).toInt()

        /**
         * Uses the largest unit fully reached and truncates the rest. For example, 20 gives 20
         * minutes, 480 gives 8 hours, 2880 gives 2 days, 129600 gives 90 days and 2628000 gives 5
         * years.
         */
        override fun execute(value: Int): String = when {
            value < 60 -> ResourceUtils.getString(R.string.unit_minutes).format(value)
            value < 1440 -> ResourceUtils.getString(R.string.unit_hours).format(value / 60)
            value < 525600 -> ResourceUtils.getString(R.string.unit_days).format(value / 1440)
            else -> ResourceUtils.getString(R.string.unit_years).format(value / 525600)
        }

        override fun requiredMinutes() = threshold.toLong()
    }

    class MoneyBadge(id: Int, amount: Int, icon: Int) : BadgeExecutor(id, amount, icon) {
        /**
         * Price per second times seconds, truncated to a whole amount. For example, 0.001 per
         * second over 1000 minutes gives 60.
         */
        override fun valueOf(minutes: Long, patient: Patient) = (patient.prizePerSecond * minutes * 60).toInt()

        override fun execute(value: Int) = formatMoney(value.toDouble())

        override fun requiredMinutes(): Long {
            val perMinute = (AppRepository.patient?.prizePerSecond ?: 0.0) * 60
            // Inverts valueOf and rounds up. At 0.01 per second, which is 0.6 per minute, a
            // threshold of 10 needs ceil(16.67) = 17 minutes. Without a patient or without a
            // price, it returns Long.MAX_VALUE.
            return if (perMinute > 0) Math.ceil(threshold / perMinute).toLong() else Long.MAX_VALUE
        }
    }

    /**
     * Counts whole minutes, truncated, from the quit time to now. A null quit time or one in the
     * future gives 0.
     */
    fun minutesSince(quit: Date?): Long =
            if (quit == null) 0 else Math.max(0, TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - quit.time))

    object BadgeRepository {
        // getTemplate indexes this list by position, so each template's id must equal its place in
        // it. Money badges 8 to 10 share one title and text.
        private val templates = listOf(
                BadgeTemplate(0, 0, R.string.badge_pulse, R.string.badge_desc_pulse),
                BadgeTemplate(1, 0, R.string.badge_oxygen, R.string.badge_desc_oxygen),
                BadgeTemplate(2, 0, R.string.badge_taste, R.string.badge_desc_taste),
                BadgeTemplate(3, 0, R.string.badge_breath, R.string.badge_desc_breath),
                BadgeTemplate(4, 0, R.string.badge_lungs, R.string.badge_desc_lungs),
                BadgeTemplate(5, 1, R.string.badge_heart, R.string.badge_desc_heart),
                BadgeTemplate(6, 1, R.string.badge_stroke, R.string.badge_desc_stroke),
                BadgeTemplate(7, 1, R.string.badge_non_smoker, R.string.badge_desc_non_smoker),
                BadgeTemplate(8, 2, R.string.badge_saved, R.string.badge_desc_saved, true),
                BadgeTemplate(9, 2, R.string.badge_saved, R.string.badge_desc_saved, true),
                BadgeTemplate(10, 2, R.string.badge_saved, R.string.badge_desc_saved, true))

        // associateBy keeps only the last executor for a duplicate id, so ids must be unique.
        private val badges: Map<Int, BadgeExecutor> = listOf(
                TimeBadge(0, 20, R.drawable.ic_badge_health),
                TimeBadge(1, 480, R.drawable.ic_badge_health),
                TimeBadge(2, 2880, R.drawable.ic_badge_health),
                TimeBadge(3, 4320, R.drawable.ic_badge_health),
                TimeBadge(4, 129600, R.drawable.ic_badge_health),
                TimeBadge(5, 525600, R.drawable.ic_badge_future),
                TimeBadge(6, 2628000, R.drawable.ic_badge_future),
                TimeBadge(7, 7884000, R.drawable.ic_badge_future),
                MoneyBadge(8, 10, R.drawable.ic_badge_money),
                MoneyBadge(9, 100, R.drawable.ic_badge_money),
                MoneyBadge(10, 1000, R.drawable.ic_badge_money)).associateBy { it.id }

        fun badges() = badges

        // Throws IndexOutOfBoundsException for any id outside 0..10.
        fun getTemplate(id: Int): BadgeTemplate = templates[id]
    }
}
