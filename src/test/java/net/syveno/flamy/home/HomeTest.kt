/*
 * Tests the home screen for patients on different methods. It covers which header shows and what
 * it counts, the method list, the drawer's sign-out and health entries, the running clock, the
 * savings grid, earned badges and the rating flow. Fixtures.completedPatient seeds the patient and
 * method before MainActivity is built. The clock changes even during a plain Thread.sleep with no
 * looper idle. So settle pairs main-looper idles with real 1.1 s sleeps, twice, letting work that
 * waits on wall-clock time post and then run.
 */
package net.syveno.flamy.home

import android.app.Activity
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import ch.zallavan.mvvm.dispatch.Dispatcher
import com.google.firebase.auth.FirebaseAuth
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.Saving
import net.syveno.flamy.data.sql.OfflineBadge
import net.syveno.flamy.ui.activity.BadgeActivity
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.ui.activity.SavingActivity
import net.syveno.flamy.ui.activity.WelcomeActivity
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.vm.HealthViewModel
import net.syveno.flamy.vm.item.BadgeItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Dates are built from the normalized now, with its seconds cleared, so whole days and hours
     * land exactly; negative minutes give a past date.
     */
    private fun inMinutes(minutes: Long) = Date(DateHelper.normalize(Date()).time + TimeUnit.MINUTES.toMillis(minutes))

    /** Starts the home screen for a user with [method] and lets the loads and the first ticks run. */
    private fun start(method: Method): MainActivity {
        Fixtures.completedPatient(method)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
    }

    private fun settle() = repeat(2) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(parent: View, id: Int) = parent.requireViewById<TextView>(id).text.toString()

    private fun storedMethod(id: String): Method {
        var method: Method? = null
        AppRepository.methods.document(id).get().addOnSuccessListener { method = it.toObject(Method::class.java) }
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the test if the read did not complete during the idle.
        return method!!
    }

    @Test
    fun quitHeaderCountsFromAPastQuitDate() {
        val main = start(Method(0, inMinutes(-TimeUnit.DAYS.toMinutes(10))))
        val quit = main.requireViewById<View>(R.id.header_quit)
        assertTrue(quit.isShown)
        assertFalse(main.requireViewById<View>(R.id.header_preparation).isShown)
        // Ten days since quitting show as 10 days and 00 hours. The money and cigarette totals are
        // ten days' worth for the fixture's patient: 8.00 and 20 a day.
        assertEquals("10", text(quit, R.id.days))
        assertEquals("00", text(quit, R.id.hours))
        assertEquals(main.getString(R.string.label_money_saved, "80.00"), text(quit, R.id.earned))
        assertEquals(main.getString(R.string.label_cigarettes_saved, "200"), text(quit, R.id.saved_cigarettes))
    }

    @Test
    fun preparationHeaderCountsDownToAFutureQuitDate() {
        // The quit date is 50 h 30 min after the start of this minute, so the countdown reads 50
        // hours and 29 minutes; the pattern accepts any seconds in the fifties.
        val main = start(Method(0, inMinutes(TimeUnit.HOURS.toMinutes(50) + 30)))
        val header = main.requireViewById<View>(R.id.header_preparation)
        assertTrue(header.isShown)
        assertFalse(main.requireViewById<View>(R.id.header_quit).isShown)
        assertTrue(text(header, R.id.countdown), text(header, R.id.countdown).matches(Regex("50 : 29 : 5\\d")))
    }

    @Test
    fun slowDownButtonsChangeTheStoredCounter() {
        // Type 1 with a start date shows the slow-down header; starting today with the quit five
        // days ahead gives a limit of 6 for today.
        val method = Method(1, inMinutes(TimeUnit.DAYS.toMinutes(5)), DateHelper.normalize(Date()))
        val main = start(method)
        val header = main.requireViewById<View>(R.id.header_slow_down)
        assertTrue(header.isShown)
        assertEquals("0 / 6", text(header, R.id.cigarettes_today))
        header.requireViewById<View>(R.id.minus).performClick()
        header.requireViewById<View>(R.id.plus).performClick()
        header.requireViewById<View>(R.id.plus).performClick()
        // Minus, plus, plus, minus ends at 1, not 0: the first minus on a zero counter has no
        // effect, so the counter does not go below zero.
        header.requireViewById<View>(R.id.minus).performClick()
        settle()
        // The method started today, so today's count is the one in counter slot 0 of the stored
        // document.
        assertEquals(1, storedMethod(method.id).counter!![0])
        assertEquals("1 / 6", text(header, R.id.cigarettes_today))
    }

    @Test
    fun tappingAMethodMakesItPrimaryAndReloadsTheHeaders() {
        val main = start(Method(0, inMinutes(-TimeUnit.DAYS.toMinutes(10))))
        val slowDown = Method(1, inMinutes(TimeUnit.DAYS.toMinutes(5)), DateHelper.normalize(Date()))
        AppRepository.methods.add(slowDown).addOnSuccessListener { slowDown.id = it.id }
        // The second method is only added in Firestore; onSmokeStateChanged makes the model
        // reload, which gives the two rows.
        main.getModel()!!.onSmokeStateChanged()
        settle()
        val list = main.requireViewById<RecyclerView>(R.id.methods)
        assertEquals(2, list.adapter!!.itemCount)
        // Tapping row 1, the slow-down method, makes it the active method, so the slow-down header
        // replaces the quit header.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle()
        assertEquals(slowDown.id, AppRepository.activeMethod().get()!!.id)
        assertTrue(main.requireViewById<View>(R.id.header_slow_down).isShown)
        assertFalse(main.requireViewById<View>(R.id.header_quit).isShown)
    }

    @Test
    fun signOutInTheDrawerGoesBackToWelcome() {
        val main = start(Method(0, inMinutes(-60)))
        // performIdentifierAction runs the drawer item as if the user had chosen it.
        main.requireViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.action_sign_out, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Sign-out clears the Firebase user, starts WelcomeActivity and finishes the home screen.
        assertNull(FirebaseAuth.getInstance().uid)
        assertEquals(WelcomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun healthInTheDrawerShowsTheHealthProgress() {
        val main = start(Method(0, inMinutes(-TimeUnit.DAYS.toMinutes(10))))
        main.requireViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.action_health, 0)
        settle()
        // Ten more seconds of looper time let the health fragment's delayed updates run before its
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val health = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.view!!
        assertEquals(8, health.requireViewById<RecyclerView>(R.id.items).adapter!!.itemCount)
        assertEquals("51%", text(health, R.id.percent_text))
        // Ten days without smoking reach 4 of the 8 health states.
        assertEquals("4/8", text(health, R.id.progress_text))
    }

    @Test
    fun healthProgressBeforeItsStatesLoadIsZero() {
        val health = HealthViewModel()
        health.updateProgress(Method(0, Fixtures.daysAgo(10)))
        // Before any health state is loaded, the list is empty and the texts read 0% and 0/0.
        assertEquals(listOf("0%", "0/0"), listOf(health.percentText.get(), health.progressText.get()))
    }

    @Test
    fun restartHeaderShowsTheFreeTimeOfACanceledMethod() {
        // The method started ten days ago and was cancelled three days ago. The restart header
        // counts the 7 days in between, and 56 is those 7 days at the 8 a day seen in the quit
        // header, shown here without decimals.
        val main = start(Method(0, inMinutes(-TimeUnit.DAYS.toMinutes(10)), canceled = true,
                cancelDate = inMinutes(-TimeUnit.DAYS.toMinutes(3))))
        // Three seconds of looper time let the restart header's loads run before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        settle()
        val header = main.requireViewById<View>(R.id.header_restart)
        assertTrue(header.isShown)
        assertFalse(main.requireViewById<View>(R.id.header_quit).isShown)
        assertEquals("7", text(header, R.id.days))
        assertEquals(main.getString(R.string.label_money_saved, "56"), text(header, R.id.money_saved))
    }

    @Test
    fun theClockStopsWhilePaused() {
        Fixtures.completedPatient()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        val model = controller.get().getModel()!!
        val end = System.currentTimeMillis() + 10000
        // Waits up to ten seconds of real time for the first tick to fill secondsText, so the
        // pause below freezes a real value.
        while (model.secondsText.get() == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        controller.pause()
        val seconds = model.secondsText.get()
        Thread.sleep(1500)
        // While paused the text stays the same over 1.5 s; after resume it must change within 1.5
        // s.
        assertEquals(seconds, model.secondsText.get())
        controller.resume()
        Thread.sleep(1500)
        assertNotEquals(seconds, model.secondsText.get())
    }

    @Test
    fun theClockRunsForAPatientWithoutAQuitTime() {
        Fixtures.completedPatient()
        // With quitTime cleared, the clock must still tick.
        AppRepository.patientDocument().update("quitTime", null)
        val model = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }.getModel()!!
        val seconds = model.secondsText.get()
        Thread.sleep(1500)
        assertNotEquals(seconds, model.secondsText.get())
    }

    @Test
    fun savingsGridOpensAStoredGoalAndTheAddCard() {
        Fixtures.completedPatient()
        val saving = Saving("Bike", 50.0, 1, Date())
        AppRepository.savings.add(saving).addOnSuccessListener { saving.id = it.id }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.requireViewById<RecyclerView>(R.id.savings).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first grid card opens the stored saving, passed by its Firestore id.
        assertEquals(saving.id, shadowOf(main).nextStartedActivity.getStringExtra("savingId"))
        main.requireViewById<View>(R.id.add_saving).performClick()
        val add = shadowOf(main).nextStartedActivity
        assertEquals(SavingActivity::class.java.name, add.component!!.className)
        // The add card starts SavingActivity with no savingId.
        assertFalse(add.hasExtra("savingId"))
    }

    @Test
    fun anEarnedBadgeJoinsTheListAndOpensItsDetail() {
        val main = start(Method(0, inMinutes(-60)))
        // Dispatching an earned OfflineBadge through the Dispatcher is enough for the home badge
        // list to show it after settling.
        Dispatcher.dispatch(OfflineBadge("0", 0, 0, 20, "20", System.currentTimeMillis(), true))
        settle()
        val badges = main.requireViewById<RecyclerView>(R.id.badges)
        assertEquals(1, badges.adapter!!.itemCount)
        badges.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.card).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(BadgeActivity::class.java.name, detail.component!!.className)
        // The card starts BadgeActivity with the BadgeItem as a parcelable extra, carrying the
        // dispatched id 0.
        assertEquals(0, detail.getParcelableExtra<BadgeItem>("badge")!!.id)
    }

    @Test
    fun ratingOpensTheRatingScreenAndItsResultShowsTheUpgradeCard() {
        val main = start(Method(0, inMinutes(-60)))
        val bar = main.requireViewById<RatingBar>(R.id.rating)
        // The listener is called directly with fromUser true, as a touch would call it.
        bar.onRatingBarChangeListener!!.onRatingChanged(bar, 4f, true)
        val rating = shadowOf(main).nextStartedActivity
        assertEquals(4f, rating.getFloatExtra("rating", 0f))
        // The upgrade card stays hidden until the rating screen returns RESULT_OK.
        assertFalse(main.requireViewById<View>(R.id.pro_version).isShown)
        shadowOf(main).receiveResult(rating, Activity.RESULT_OK, null)
        settle()
        assertTrue(main.requireViewById<View>(R.id.pro_version).isShown)
    }
}
