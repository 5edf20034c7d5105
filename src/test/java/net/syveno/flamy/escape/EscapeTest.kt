/*
 * Drives the escape programme end to end under Robolectric: a completed patient and quit plan from
 * Fixtures, day rows seeded in Room, then the escape screen opened from the panic screen as a user
 * opens it. The app works on background threads, so Room calls go through offMain and waits go
 * through until, which alternates idling the main looper with short sleeps. Tests click days,
 * slide the unlock control with real touch events, and check day states, stored rows, started
 * screens, dialogs, and the reminders queued with WorkManager and their notifications. The helpers
 * depend on order: user before open, and started when the intro must already be past.
 */
package net.syveno.flamy.escape

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.work.State
import androidx.work.WorkManager
import net.syveno.flamy.App
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.sql.Escape
import net.syveno.flamy.job.EscapeWorker
import net.syveno.flamy.job.MyEscapeWorker
import net.syveno.flamy.ui.activity.ChallengeCreateActivity
import net.syveno.flamy.ui.activity.CravingCreateActivity
import net.syveno.flamy.ui.activity.EscapeActivity
import net.syveno.flamy.ui.activity.FlamyActivity
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.SavingActivity
import net.syveno.flamy.ui.view.EscapeItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EscapeTest {

    /**
     * Runs block on a worker thread and returns its result; get() rethrows any failure, so a Room
     * error fails the test here.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** Runs the main looper until [done], while the app's background work goes on. */
    private fun until(done: () -> Boolean) {
        // Up to 400 rounds with 25 ms sleeps, about 10 seconds, before giving up.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** A user whose quit plan [method] is loaded as the home screen loads it, with the days in Room as [days]. */
    private fun user(method: Method = Method(0, Fixtures.daysAgo(10)), vararg days: Escape) {
        // Loading the method inside the patient callback keeps the home screen's order; the Room
        // rows are then replaced by days, or all cleared when none are given.
        Fixtures.completedPatient(method)
        AppRepository.loadPatient { AppRepository.loadMethod { } }
        shadowOf(Looper.getMainLooper()).idle()
        offMain { AppRepository.database.escapeDao().run { deleteAll(); insert(*days) } }
    }

    /** Opens the programme from the panic screen, as the user does. */
    private fun open(): EscapeActivity {
        val panic = Robolectric.buildActivity(FlamyActivity::class.java).setup().get()
        panic.findViewById<View>(R.id.escape)!!.performClick()
        // The escape screen is built from the intent the panic screen started, and is returned
        // only once its model has finished loading.
        val escape = Robolectric.buildActivity(EscapeActivity::class.java, shadowOf(panic).nextStartedActivity).setup().get()
        until { !escape.getModel()!!.loading.get() }
        return escape
    }

    private fun started(): EscapeActivity = open().apply {
        binding.dialogContainer.escapeIntro.escapeStartButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Day views are found by their resource name day<n>.
     */
    private fun day(escape: EscapeActivity, day: Int) = escape.findViewById<EscapeItemView>(
            escape.resources.getIdentifier("day$day", "id", escape.packageName))!!

    /**
     * Takes the next activity intent recorded on the application.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** A finger on the screen slides the thumb from the start to the end; the dialog is scrolled to show it first. */
    private fun slide(escape: EscapeActivity) {
        val slider = escape.binding.dialogContainer.slideToUnlock
        // The dialog is scrolled to bring the slider on screen first, so touches aimed at its
        // window position reach it.
        slider.requestRectangleOnScreen(Rect(0, 0, slider.width, slider.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { slider.getLocationInWindow(it) }
        val y = at[1] + slider.height / 2f
        val t = SystemClock.uptimeMillis()
        // Down at the thumb's centre, half a height in from the left edge, a move to one pixel
        // short of the right edge, then up; sent to the decor view so they go through the normal
        // view tree.
        listOf(MotionEvent.ACTION_DOWN to at[0] + slider.height / 2f, MotionEvent.ACTION_MOVE to at[0] + slider.width - 1f,
                MotionEvent.ACTION_UP to at[0] + slider.width - 1f)
                .forEach { (action, x) -> escape.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstUseShowsTheIntroThenTheDaysFromRoom() {
        user()
        val escape = open()
        val intro = escape.binding.dialogContainer.escapeIntro
        assertTrue(intro.root.isShown)
        assertEquals("Hello Tester!", intro.greeting.text.toString())
        intro.escapeStartButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Starting records the flag in preferences, hides the intro and writes 21 day rows to
        // Room; day 0 then reads 2 and the next six read 1.
        assertTrue(App.preferences.getBoolean("key_escape_started", false))
        assertFalse(intro.root.isShown)
        assertEquals(21, offMain { AppRepository.database.escapeDao().getAll().size })
        assertEquals(listOf(2, 1, 1, 1, 1, 1, 1), (0..6).map { day(escape, it).state })
    }

    @Test
    fun aDayShowsItsTextRunsItsActionAndIsResolvedAndRated() {
        user()
        val escape = started()
        val dialog = escape.binding.dialogContainer
        day(escape, 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Know your cravings", dialog.title.text.toString())
        assertTrue(dialog.message.text.startsWith("Each time you want to smoke"))
        dialog.primaryAction.performClick()
        assertEquals(CravingCreateActivity::class.java.name, nextStarted().component!!.className)
        // selectItem(d) chooses day d as a click does; each day's primary action opens its own
        // screen.
        mapOf(3 to ChallengeCreateActivity::class.java.name, 4 to SavingActivity::class.java.name).forEach { (d, screen) ->
            escape.getModel()!!.selectItem(d)
            dialog.primaryAction.performClick()
            assertEquals(screen, nextStarted().component!!.className)
        }
        escape.getModel()!!.selectItem(5)
        dialog.primaryAction.performClick()
        // Day 5's action opens a web search page instead of an app screen.
        assertEquals("https://www.google.com/search?q=nicotine+effects+on+the+body", nextStarted().data.toString())

        day(escape, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The time before sliding bounds the stored resolvedAt from below; resolving happens in
        // the background, hence the wait.
        val before = System.currentTimeMillis()
        slide(escape)
        until { day(escape, 0).state == EscapeItemView.STATE_RESOLVED }
        val stored = offMain { AppRepository.database.escapeDao().get(0)!! }
        assertTrue(stored.resolved && stored.resolvedAt >= before)
        // One of 21 days resolved gives progress 4, and day 1 becomes the first open day.
        assertEquals(4, escape.getModel()!!.progress.get())
        assertEquals(EscapeItemView.STATE_ENABLED_FIRST, day(escape, 1).state)

        // The rating is saved to day 0's row off the main thread, so the test polls Room until it
        // reads 4.
        dialog.ratingBar.rating = 4f
        until { offMain { AppRepository.database.escapeDao().get(0)!!.rating } == 4f }
        day(escape, 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        slide(escape)
        until { day(escape, 1).state == EscapeItemView.STATE_RESOLVED }
    }

    /** A later day resolved first reloads the states: the first open day keeps its ripple, shown again. */
    @Test
    fun aLaterDayResolvedFirstLeavesTheFirstDayOpen() {
        user()
        val escape = started()
        day(escape, 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        slide(escape)
        until { day(escape, 1).state == EscapeItemView.STATE_RESOLVED }
        assertEquals(EscapeItemView.STATE_ENABLED_FIRST, day(escape, 0).state)
    }

    @Test
    fun sevenDaysAreFreeAndADayOpensWhenTheOneBeforeIsResolved() {
        // Day 7 lies past the seven free days, so although its row is resolved, clicking it shows
        // the pro dialog, whose primary action opens GetProActivity.
        user(Method(0, Fixtures.daysAgo(10)), Escape(7, true, 1L))
        val escape = started()
        val dialog = escape.binding.dialogContainer
        escape.getModel()!!.selectItem(6)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Plan for hard moments", dialog.title.text.toString())
        escape.binding.nextLevel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        day(escape, 7).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(escape.getString(R.string.discovered_pro_title), dialog.title.text.toString())
        dialog.primaryAction.performClick()
        assertEquals(GetProActivity::class.java.name, nextStarted().component!!.className)

        escape.binding.nextLevel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Day 7's resolved row opens day 8 while 9 and 10 stay at 0, and no lock shows; moving on
        // once more shows the lock icon.
        assertEquals(listOf(1, 0, 0), (8..10).map { day(escape, it).state })
        assertFalse(escape.binding.levelLockedIcon.isShown)
        escape.binding.nextLevel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, escape.binding.levelLockedIcon.visibility)
    }

    @Test
    fun aDayBeforeItsTimeShowsTheLockedDialog() {
        // Quit about 5 days ahead: day 2 reads 0, and sliding it brings up the locked dialog,
        // formatted with 1 and with progress 0.
        user(Method(0, Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(5) + TimeUnit.HOURS.toMillis(1))))
        val escape = started()
        assertEquals(listOf(2, 1, 0), (0..2).map { day(escape, it).state })
        day(escape, 2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        slide(escape)
        val locked = ShadowDialog.getLatestDialog()
        assertEquals(escape.getString(R.string.escape_level_locked, 1), locked.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(0, locked.findViewById<ProgressBar>(R.id.progress)!!.progress)
    }

    @Test
    fun remindersAreQueuedFromTheQuitDateAndOnlyAnOpenDayNotifies() {
        // Quit 10 days and 12 hours ago, with day 18 already resolved; scheduling queues four
        // works tagged escape, polled until any appear.
        user(Method(0, Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(10 * 24 + 12))), Escape(18, true, 1L))
        MyEscapeWorker.schedule()
        var queued = 0
        until {
            queued = offMain { WorkManager.getInstance().synchronous().getStatusesByTagSync("escape").count { it.state == State.ENQUEUED } }
            queued > 0
        }
        assertEquals(4, queued)

        val notifications = shadowOf(App.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Day 18 is resolved and must stay silent; day 19 is open and notifies with the title
        // formatted with 20; the short sleep lets a late notification arrive before the list is
        // compared.
        EscapeWorker.checkEscapeDay(18)
        EscapeWorker.checkEscapeDay(19)
        until { notifications.allNotifications.isNotEmpty() }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(App.context.getString(R.string.escape_notification_title, 20)),
                notifications.allNotifications.map { it.extras.getString("android.title") })
    }
}
