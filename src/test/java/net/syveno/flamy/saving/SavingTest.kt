/*
 * Robolectric tests of savings goals. Each test seeds the patient from Fixtures and goal documents
 * through AppRepository.savings. It then drives the home grid, the saving screen or the due-goal
 * worker, and reads the stored goals back with stored(). Robolectric only records the saving
 * screen's start, so openFrom builds SavingActivity from the intent the home screen recorded. Work
 * is posted to the main looper, so helpers call idle() before assertions, and waitFor keeps idling
 * until the timer-driven home counters have posted.
 */
package net.syveno.flamy.saving

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.SavingRepository
import net.syveno.flamy.data.model.Saving
import net.syveno.flamy.data.model.toObjectsWithId
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.ui.activity.SavingActivity
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.vm.SavingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Date
import java.util.concurrent.TimeUnit

/** The test patient saves 8.0 a day (20 a day from boxes of 20 at 8.0), from a quit 10 days ago. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class SavingTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs everything queued on the main looper, so posted callbacks and view updates happen
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The home screen's counters run on timer threads: runs the main looper until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Polls for up to 5 s. Each round runs the main looper first and then checks done,
        // sleeping 20 ms between rounds so the timer threads can post. A condition still false at
        // the deadline fails the test.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) if (idle().let { done() }) return else Thread.sleep(20)
        fail("not reached in 5 s")
    }

    /**
     * Task.getResult throws unless the task has finished, so this needs the read to be complete
     * when it returns. Sorting by sortingIndex lets tests compare goals in grid order.
     */
    private fun stored() = toObjectsWithId<Saving>(AppRepository.savings.get().result!!).sortedBy { it.sortingIndex }

    private fun open(intent: Intent) = Robolectric.buildActivity(SavingActivity::class.java, intent).setup().get().also { idle() }

    /** Taps [view] of the home screen and opens the saving screen it starts. */
    private fun openFrom(main: Activity, view: View): SavingActivity {
        // The click only records the started intent in the shadow; nextStartedActivity takes it
        // off that list for open to build the screen from.
        view.performClick()
        return open(shadowOf(main).nextStartedActivity)
    }

    private fun enter(saving: Activity, title: String?, price: String) {
        // A null title leaves the title field as the screen filled it, as when only the price is
        // edited.
        title?.let { saving.requireViewById<EditText>(R.id.title_text).setText(it) }
        saving.requireViewById<EditText>(R.id.price_text).setText(price)
        idle()
    }

    /**
     * Adds fractional days as milliseconds: 25.0 days adds 2,160,000,000 ms and 37.5 days adds
     * 3,240,000,000 ms.
     */
    private fun days(quit: Date, days: Double) = Date(quit.time + (days * TimeUnit.DAYS.toMillis(1)).toLong())

    @Test
    fun createFromTheHomeGridShowsTheDeserveDateAndTheGridShowsItsProgress() {
        val quit = Fixtures.completedPatient().quitDate!!
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val saving = openFrom(main, main.requireViewById<View>(R.id.add_saving))
        enter(saving, "Bike", "200")
        // A price of 200 at 8.0 a day takes 200 / 8 = 25 days from the quit.
        assertEquals(DateHelper.format(days(quit, 25.0)).toString(), saving.requireViewById<TextView>(R.id.date_text).text.toString())
        saving.requireViewById<View>(R.id.save).performClick()
        assertTrue(saving.isFinishing)
        val goal = stored().single()
        assertEquals(listOf("Bike", 200.0, 1, false), listOf(goal.title, goal.price, goal.sortingIndex, goal.notified))
        val grid = main.requireViewById<RecyclerView>(R.id.savings)
        // After 10 days at 8.0 a day, 80 is saved, and 80 of 200 is 40%.
        waitFor { grid.findViewById<TextView>(R.id.progress_text)?.text?.toString() == "40%" }
    }

    @Test
    fun editFromTheGridStoresTheNewPriceAndDeserveDate() {
        val quit = Fixtures.completedPatient().quitDate!!
        AppRepository.savings.add(Saving("Bike", 50.0, 1, Date(), notified = true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.requireViewById<RecyclerView>(R.id.savings)
        // Waits until the grid has bound a goal row before tapping its first child.
        waitFor { grid.findViewById<View>(R.id.title) != null }
        val saving = openFrom(main, grid.getChildAt(0))
        assertEquals(listOf("Bike", "50.0"), listOf(R.id.title_text, R.id.price_text).map { saving.requireViewById<TextView>(it).text.toString() })
        enter(saving, null, "300")
        saving.requireViewById<View>(R.id.save).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(saving).resultCode)
        // The goal was seeded as notified; after the new price it is stored unnotified again.
        assertEquals(listOf(300.0, false), stored().single().let { listOf(it.price, it.notified) })
        // 300 / 8 = 37.5 days after the quit, compared within 1000 ms.
        val deserve = AppRepository.savings.get().result!!.single().data!!["deserveDate"] as Date
        assertEquals(days(quit, 37.5).time.toDouble(), deserve.time.toDouble(), 1000.0)
    }

    @Test
    fun deleteRemovesTheGoal() {
        Fixtures.completedPatient()
        val id = AppRepository.savings.add(Saving("Bike", 50.0, 1, Date())).result!!.id
        // 8.0 / 86400 is the 8.0 a day divided by the 86,400 seconds of a day; the id, title and
        // price repeat the goal seeded above.
        val saving = open(SavingViewModel.createEditIntent(app, 8.0 / 86400, id, "Bike", 50.0, 0.0, Fixtures.daysAgo(10).time))
        assertEquals(View.VISIBLE, saving.requireViewById<View>(R.id.delete).visibility)
        saving.requireViewById<View>(R.id.delete).performClick()
        assertTrue(stored().isEmpty())
        assertTrue(saving.isFinishing)
    }

    @Test
    fun withoutProAThirdGoalIsRefusedWithTheDialogThatOpensGetPro() {
        Fixtures.completedPatient()
        listOf("Bike", "Trip").forEachIndexed { i, title -> AppRepository.savings.add(Saving(title, 50.0, i + 1, Date())) }
        val saving = open(SavingViewModel.createIntent(app, 8.0 / 86400, null, null, 0.0, Fixtures.daysAgo(10).time))
        enter(saving, "Car", "900")
        saving.requireViewById<View>(R.id.save).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The refused third goal is not stored: only the two seeded titles remain.
        assertEquals(listOf("Bike", "Trip"), stored().map { it.title })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(GetProActivity::class.java.name, shadowOf(saving).nextStartedActivity.component!!.className)
    }

    @Test
    fun workerNotifiesADueGoalOnceAndSkipsNotifiedAndFutureOnes() {
        Fixtures.completedPatient()
        // After 10 days, 80 is saved, so Bike (50) is due. Shoes is already notified, and Trip
        // (500) needs 62.5 days.
        listOf(Saving("Bike", 50.0, 1, Date()), Saving("Shoes", 60.0, 2, Date(), notified = true), Saving("Trip", 500.0, 3, Date()))
                .forEach { AppRepository.savings.add(it) }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Running the worker twice checks that Bike is notified once: the first run marks it
        // notified, so the second posts nothing.
        repeat(2) {
            SavingRepository.notifyDueSavings(app)
            idle()
        }
        val posted = notifications.allNotifications.single()
        assertEquals("The money you did not smoke pays for Bike.", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(listOf(true, true, false), stored().map { it.notified })
    }
}
