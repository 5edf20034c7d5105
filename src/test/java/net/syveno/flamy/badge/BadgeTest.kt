/*
 * Checks badges end to end: a completed patient from Fixtures who quit 10 days ago, the badge rows
 * in the local database, the screens showing them, and the offline worker's notifications.
 * Database work runs through db on its own thread, and UI work runs by draining the main looper.
 * until polls between the two, and every test starts with the badge table emptied.
 */
package net.syveno.flamy.badge

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.NavigationView
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.work.WorkManager
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.data.Achievements
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.BadgeManager.BadgeRepository
import net.syveno.flamy.data.model.Achievement
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.sql.OfflineBadge
import net.syveno.flamy.data.sql.toItem
import net.syveno.flamy.job.OfflineUserStatusWorker
import net.syveno.flamy.ui.activity.AchievementsActivity
import net.syveno.flamy.ui.activity.AdvertisingActivity
import net.syveno.flamy.ui.activity.BadgeActivity
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.vm.AchievementsViewModel
import net.syveno.flamy.vm.item.BadgeItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class BadgeTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppRepository.database.badgeDao()

    /**
     * Each call starts a new single-thread executor and blocks on its result; a failure inside
     * work comes back wrapped by Future.get.
     */
    private fun <T> db(work: () -> T): T = Executors.newSingleThreadExecutor().submit(work).get()

    /** Runs the main looper until [done], while the background executor does its part. */
    private fun until(done: () -> Boolean) {
        // At most 200 rounds of 25 ms, about 5 s; on timeout it returns quietly and leaves the
        // following assertions to fail.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // Drains once after setup so the screen's first posted work has run.
        return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The home screen of a user who quit 10 days ago, spending 8 a day; returns once its badges are earned. */
    private fun homeScreen(): MainActivity {
        Fixtures.completedPatient()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the five badges that a patient 10 days smoke free has earned.
        until { main.getModel()!!.badges.size == 5 }
        return main
    }

    /**
     * Clears stored badges so each test earns them anew.
     */
    @Before
    fun noBadgesYet() = db { dao.deleteAll() }

    @Test
    fun earnedBadgesAreStoredAndAnnounced() {
        val main = homeScreen()
        val earned = db { dao.getEarned() }
        // Earning both stores and flags the rows: five templates, each with a positive deserved
        // value and marked notified.
        assertEquals(listOf(0, 1, 2, 3, 8), earned.map { it.templateId }.sorted())
        assertTrue(earned.all { it.deserved > 0 && it.notified })
        // The model lists them in this order, with the savings badge first.
        assertEquals(listOf("\$10.00", "Breathing", "Taste and smell", "Oxygen", "Pulse"), main.getModel()!!.badges.map { it.title })
    }

    @Test
    fun achievementsScreen() {
        val main = homeScreen()
        // Stored before the achievements screen opens, so its loading includes this achievement.
        AppRepository.achievements().document("1").set(Achievement(1, 5, 5, Date()))
        main.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.action_achievements, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = open(shadowOf(main).nextStartedActivity) as AchievementsActivity
        val model = screen.getModel()!!
        until { !model.loading.get() }
        // A short clock advance lets delayed work after loading finish before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertEquals("1/5", screen.text(R.id.archived_progress))
        assertEquals("6/16", screen.text(R.id.total_progress))
        assertTrue(model.items.none { it is AchievementsViewModel.NativeAdItem })

        // The second list entry is the Pulse badge, and tapping it opens its detail screen.
        screen.findViewById<RecyclerView>(R.id.items)!!.getChildAt(1).findViewById<View>(R.id.card)!!.performClick()
        val badge = open(shadowOf(screen).nextStartedActivity) as BadgeActivity
        assertEquals("Pulse", badge.text(R.id.badge_title))
        assertEquals("Your pulse and blood pressure are back to normal.", badge.text(R.id.badge_text))
        badge.findViewById<View>(R.id.share_button)!!.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(badge).nextStartedActivity.action)
        val drag = badge.findViewById<View>(R.id.dragFrameLayout)!!
        val time = SystemClock.uptimeMillis()
        // A press at y 1, a move to y 500 and a release there form a downward drag that closes the
        // detail screen.
        listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_UP to 500f).forEach { (action, y) ->
            drag.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 1f, y, 0))
        }
        assertTrue(badge.isFinishing)

        val items = screen.findViewById<RecyclerView>(R.id.items)!!
        // Finds the first badge that is neither earned nor special; tapping it only shows a toast.
        val locked = model.items.indexOfFirst { it is BadgeItem && !it.archived && !it.special }
        // Scrolling first ensures a view holder exists, since only bound rows have one.
        items.scrollToPosition(locked)
        shadowOf(Looper.getMainLooper()).idle()
        items.findViewHolderForAdapterPosition(locked)!!.itemView.findViewById<View>(R.id.card)!!.performClick()
        assertEquals(screen.getString(R.string.badge_not_earned), ShadowToast.getTextOfLatestToast())

        assertEquals("5/5", model.badges[1].number)
        // The first card of the badges strip opens a dialog with that badge's hint.
        screen.findViewById<RecyclerView>(R.id.badges)!!.getChildAt(0).findViewById<View>(R.id.card)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Complete days of the escape programme to earn this badge.", dialog.findViewById<TextView>(R.id.title)!!.text.toString())
    }

    @Test
    fun futureBadgesFromTheHomeScreen() {
        val main = homeScreen()
        main.findViewById<View>(R.id.future)!!.performClick()
        val future = open(shadowOf(main).nextStartedActivity)
        // The first future page's state is already reached.
        assertEquals("Reached", future.text(R.id.time_text))

        // Page 4 holds a state not yet reached; a second on the clock lets the pager settle before
        // its texts are read.
        future.findViewById<ViewPager>(R.id.pager)!!.currentItem = 4
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("In 80 days", future.text(R.id.time_text))
        assertEquals(62, future.findViewById<ProgressBar>(R.id.progress)!!.progress)
    }

    @Test
    fun advertisingShowsTheValueOfTheBadgesExecutor() {
        // The screen gets its badge directly as an extra built from an offline row, without
        // loading a patient.
        val lungs = OfflineBadge("4", 4, 0, 129600, "", System.currentTimeMillis(), true).toItem()
        val screen = open(Intent(context, AdvertisingActivity::class.java).putExtra("badge", lungs))
        assertEquals("Lungs", screen.text(R.id.title))
        assertEquals("90 days", screen.text(R.id.value))
    }

    @Test
    fun offlineCheckStoresAndNotifiesNewBadgesOnce() {
        Fixtures.completedPatient()
        val shade = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // doWork runs on db's thread, off the main thread, as a scheduled run would.
        db { OfflineUserStatusWorker().doWork() }
        assertEquals(setOf("\$10.00", "Pulse", "Oxygen", "Taste and smell", "Breathing"),
                shade.allNotifications.map { it.extras.getCharSequence("android.text").toString() }.toSet())
        // No row stays new after the run, so a second run has nothing to notify.
        assertTrue(db { dao.getNew(0) }.isEmpty())
        db { OfflineUserStatusWorker().doWork() }
        // The second run added no notification, so there are still five.
        assertEquals(5, shade.allNotifications.size)

        // The home screen schedules the check.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Only unfinished requests are counted; the query runs on db's thread through the
        // synchronous API.
        assertEquals(1, db { WorkManager.getInstance().synchronous().getStatusesByTagSync("offline_user_status") }.count { !it.state.isFinished })
    }

    @Test
    fun executorThresholds() {
        Fixtures.completedPatient()
        var patient: Patient? = null
        AppRepository.loadPatient { patient = it }
        shadowOf(Looper.getMainLooper()).idle()
        // Each call stores progress at the given minutes and returns only newly earned templates:
        // at 1799, template 0, earned at 20, is not returned again.
        fun earnedAt(minutes: Long) = db { Achievements.store(patient!!, minutes, false) }.map { it.templateId }
        assertEquals(listOf<Int>(), earnedAt(19))
        assertEquals(listOf(0), earnedAt(20))
        assertEquals(listOf(1), earnedAt(1799))
        assertEquals(listOf(8), earnedAt(1800))

        val pulse = BadgeRepository.badges()[0]!!
        // Below 20 minutes the pulse badge has level 0 and the locked icon; from 20 on it has
        // level 20 and the health icon.
        assertEquals(0 to R.drawable.ic_badge_locked, pulse.level(19) to pulse.icon(19))
        assertEquals(20 to R.drawable.ic_badge_health, pulse.level(20) to pulse.icon(20))
        // execute names the largest whole unit: 60 minutes give 1 hours, 1439 round down to 23
        // hours, and 525599 to 364 days.
        assertEquals(listOf("59 minutes", "1 hours", "23 hours", "1 days", "364 days", "1 years"),
                listOf(59, 60, 1439, 1440, 525599, 525600).map { pulse.execute(it) })
    }
}
