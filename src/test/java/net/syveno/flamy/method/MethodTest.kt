/*
 * Tests the rules that derive a method's milestone step, percentage and slow-down days, and the
 * screens that show them. These screens are the method detail opened from the home list, the
 * milestone timeline opened from the detail, and the exit flow from the panic screen. The rules
 * measure against the current minute, so the pure checks run inside atThisMinute, which reruns a
 * failed check when the minute has turned in between. open builds whichever activity a started
 * intent names and idles the looper, so each screen is reached the way the previous one starts it.
 */
package net.syveno.flamy.method

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.google.firebase.firestore.DocumentSnapshot
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.currentSlowDownDay
import net.syveno.flamy.data.model.getMilestonePercentage
import net.syveno.flamy.data.model.getMilestoneStep
import net.syveno.flamy.data.model.getTotalSlowDownDays
import net.syveno.flamy.data.model.maxCigarettesTodayForSlowDown
import net.syveno.flamy.ui.activity.FlamyActivity
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.ui.activity.MilestonesActivity
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.vm.MethodViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MethodTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(intent: Intent): Activity {
        // The class comes from the intent's component name, so any started activity can be built
        // from its intent.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Negative minutes give a future date; passing base lets one check use the same now
     * throughout.
     */
    private fun ago(minutes: Long, base: Long = System.currentTimeMillis()) = Date(base - TimeUnit.MINUTES.toMillis(minutes))

    /** Runs [check] with "now" as the rules see it (seconds cleared); again if a failure came from the minute turning. */
    private fun atThisMinute(check: (Long) -> Unit) {
        val now = DateHelper.normalize(Date()).time
        // A failure is rethrown only if the minute is unchanged; otherwise the whole check runs
        // again against the new minute.
        try { check(now) } catch (e: AssertionError) { if (DateHelper.normalize(Date()).time == now) throw e else atThisMinute(check) }
    }

    @Test
    fun detailFromTheHomeScreen() {
        // 230 hours is 9 days and 14 hours, so day 10 of milestone 2's 14 days is under way; this
        // is the second attempt.
        val method = Fixtures.completedPatient(Method(0, ago(TimeUnit.HOURS.toMinutes(230)), retryCount = 2))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The only row is the seeded method, and its click starts the detail.
        main.findViewById<RecyclerView>(R.id.methods)!!.getChildAt(0).performClick()
        val detail = open(shadowOf(main).nextStartedActivity)

        assertEquals("Cold turkey", detail.text(R.id.title))
        assertEquals("2/5", detail.text(R.id.progress))
        assertEquals("Physical dependence", detail.text(R.id.milestone_title))
        assertEquals("Day 10 of 14", detail.text(R.id.day_label))
        assertEquals("Attempt 2", detail.text(R.id.retry_text))
        assertEquals("Since " + SimpleDateFormat("EEE dd MMM yy", Locale.getDefault()).format(method.quitDate), detail.text(R.id.start_date))
        // Milestone 2 chart: days 5..14, those passed in the accent colour.
        val bars = detail.findViewById<BarChart>(R.id.chart)!!.data.dataSets[0]
        assertEquals(10, bars.values.size)
        // Bar 4 is day 9, complete, and bar 5 is day 10, under way, so the colour changes between
        // them.
        assertEquals(ContextCompat.getColor(detail, R.color.colorAccent), bars.getColor(4))
        assertEquals(ContextCompat.getColor(detail, R.color.colorBlack_33), bars.getColor(5))

        detail.findViewById<View>(R.id.dismiss)!!.performClick()
        // Dismiss finishes the detail.
        assertTrue(detail.isFinishing)
    }

    @Test
    fun milestonesTimelineFromTheDetail() {
        val method = Fixtures.completedPatient(Method(0, ago(TimeUnit.DAYS.toMinutes(20))))
        val detail = open(MethodViewModel.createIntent(RuntimeEnvironment.getApplication(), method))
        detail.findViewById<View>(R.id.milestones_info)!!.performClick()
        val timeline = open(shadowOf(detail).nextStartedActivity) as MilestonesActivity

        assertEquals("3/5", timeline.text(R.id.progress))
        val items = timeline.getModel()!!.getItems()
        val format = SimpleDateFormat("MMM dd'\n'yyyy", Locale.getDefault())
        // Each date is the quit date plus the milestone's days: 0, 4, 14, 270, 5475.
        assertEquals(listOf(0, 4, 14, 270, 5475).map { format.format(Calendar.getInstance().apply { time = method.quitDate; add(Calendar.DATE, it) }.time) },
                items.map { it.date })
        // Twenty days in, the 0, 4 and 14-day milestones are completed and the 270-day one is
        // current, matching the 3/5 shown.
        assertEquals(listOf(false, false, false, true, false), items.map { it.currentMilestone })
        assertEquals(listOf(true, true, true, false, false), items.map { it.completed })

        timeline.findViewById<View>(R.id.back)!!.performClick()
        assertTrue(timeline.isFinishing)
    }

    @Test
    fun exitingStoresTheMethodAsCancelled() {
        // The quit date is five hours ahead, so the method is exited before day one.
        val method = Fixtures.completedPatient(Method(0, ago(-300)))
        val panic = Robolectric.buildActivity(FlamyActivity::class.java).setup().get()
        idle()
        panic.findViewById<View>(R.id.exit_method)!!.performClick()
        val exit = open(shadowOf(panic).nextStartedActivity)
        exit.findViewById<View>(R.id.confirm_exit)!!.performClick()
        idle()
        assertTrue(exit.isFinishing)
        // Confirming finishes the exit screen with RESULT_OK and stores the method as cancelled,
        // with a cancel date.
        assertEquals(Activity.RESULT_OK, shadowOf(exit).resultCode)

        var stored: DocumentSnapshot? = null
        AppRepository.methods.document(method.id).get().addOnSuccessListener { stored = it }
        idle()
        val cancelled = Method.from(stored!!)
        assertTrue(cancelled.canceled)
        assertNotNull(cancelled.cancelDate)

        // Home then shows the restart header for the cancelled method instead of the quit header.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(main.findViewById<View>(R.id.header_restart)!!.isShown)
        assertFalse(main.findViewById<View>(R.id.header_quit)!!.isShown)
        // Given up before its quit date: the row says day one was not reached.
        val row = main.findViewById<RecyclerView>(R.id.methods)!!.getChildAt(0)
        assertEquals("Day 1 not reached yet", row.findViewById<TextView>(R.id.sub_title)!!.text.toString())
    }

    @Test
    fun milestoneStepAndPercentageAtTheirBoundaries() = atThisMinute { now ->
        val day = TimeUnit.DAYS.toMinutes(1)
        // Each case builds a type 0 method whose quit date lies minutesSinceQuit before now, then
        // checks the step and, within 0.01, the percentage.
        fun check(minutesSinceQuit: Long, step: Int, percentage: Float) = Method(0, ago(minutesSinceQuit, now)).run {
            assertEquals(step, getMilestoneStep())
            assertEquals(percentage, getMilestonePercentage(), 0.01f)
        }
        // One minute before the quit date the step is 0; at the quit date it is 1.
        check(-1, 0, 0f)
        check(0, 1, 0f)
        check(2 * day, 1, 4f)
        // The cases pin the span ends: 8% at 4 days, 25% at 14, 50% at 270 and 100% at 5475. Day 9
        // sits halfway between 4 and 14 and gives 8 + 17 / 2 = 16.5, so that span grows linearly.
        check(4 * day, 2, 8f)
        check(9 * day, 2, 16.5f)
        check(14 * day, 2, 25f)
        // The step already reads 3 one minute before 270 days and turns to 4 at 270 days.
        check(270 * day - 1, 3, 50f)
        check(270 * day, 4, 50f)
        check(5475 * day, 4, 100f)
    }

    @Test
    fun slowDownDaysCountTheStartAndTheQuitDay() {
        atThisMinute { now ->
            val today = DateHelper.startOfDay(Date(now)).time
            val firstDay = Method(1, Date(today + TimeUnit.DAYS.toMillis(6)), Date(now))
            assertEquals(0, firstDay.currentSlowDownDay)
            // The start day and the quit day both count, so six days apart gives 7 days. Today's
            // limit is the total days minus the current day index: 7 − 0 = 7.
            assertEquals(7, firstDay.getTotalSlowDownDays())
            assertEquals(7, firstDay.maxCigarettesTodayForSlowDown)
            assertEquals(0, firstDay.getMilestoneStep())

            val quitDay = Method(1, Date(now), Date(today - TimeUnit.DAYS.toMillis(6)))
            // Six days after the start, with the quit now: 7 − 6 = 1 allowed today.
            assertEquals(6, quitDay.currentSlowDownDay)
            assertEquals(1, quitDay.maxCigarettesTodayForSlowDown)

            val quitPassed = Method(1, ago(1, now), Date(today - TimeUnit.DAYS.toMillis(6)))
            // Once the quit moment has passed, the limit is 0 and the step becomes 1.
            assertEquals(0, quitPassed.maxCigarettesTodayForSlowDown)
            assertEquals(1, quitPassed.getMilestoneStep())
        }
        // The detail on the quit day: its last day, with today's count against the days.
        val start = DateHelper.startOfDay(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6)))
        // One millisecond before tomorrow starts, so the quit is still ahead and today is the last
        // slow-down day; these dates sit on day edges and run outside atThisMinute.
        val lastMinute = Date(DateHelper.startOfDay(Date()).time + TimeUnit.DAYS.toMillis(1) - 1)
        // Seven counter slots, one per day; the last one, 2, is today's count, shown in
        // slow_down_text.
        val method = Fixtures.completedPatient(Method(1, lastMinute, start, counter = arrayListOf(7, 6, 5, 4, 3, 2, 2)))
        val detail = open(MethodViewModel.createIntent(RuntimeEnvironment.getApplication(), method))
        // The quit has not passed yet, so no milestone is reached: 0/5.
        assertEquals("0/5", detail.text(R.id.progress))
        assertEquals("2", detail.text(R.id.slow_down_text))
        assertEquals(72, detail.findViewById<ProgressBar>(R.id.slow_down_percent)!!.progress)
        assertEquals("Day 7 of 7", detail.text(R.id.day_label))
    }
}
