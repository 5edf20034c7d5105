/*
 * Tests the purchase screen, the purchase list, the gates that send a free user to GetProActivity,
 * and the billing push message, all against the Billing state read from Room. Each test starts as
 * a new user. record writes a purchase straight into Room, then refreshes Billing and waits for it
 * before anything reads it. Every screen opened through open is tracked in screens. The teardown
 * destroys those screens, then empties both purchase tables, refreshes Billing and waits until ads
 * are locked again.
 */
package net.syveno.flamy.pro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.billing.OneTimePurchaseStatus
import net.syveno.flamy.billing.SubscriptionStatus
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.service.MyFirebaseMessagingService
import net.syveno.flamy.stub.ContentServer
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.ui.activity.MotivationActivity
import net.syveno.flamy.ui.activity.PurchaseListActivity
import net.syveno.flamy.ui.activity.SelectMethodActivity
import net.syveno.flamy.ui.activity.SetupActivity
import net.syveno.flamy.vm.item.AdItem
import net.syveno.flamy.vm.item.MotivationItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.util.concurrent.Executors

/** The purchase screen, the purchase list and the pro state; a purchase is only ever recorded by the test's own DAO call. */
@RunWith(RobolectricTestRunner::class)
class ProTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Controllers of the screens still open, torn down after each test; a test that destroys one
     * itself removes it from the list first.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        Fixtures.newUser()
    }

    /** The billing state outlives a screen; a screen left open would keep its observers on it. */
    @After
    fun forgetPurchases() {
        screens.forEach { it.pause().stop().destroy() }
        room { AppRepository.database.openHelper.writableDatabase.run { execSQL("DELETE FROM Purchase"); execSQL("DELETE FROM subscriptions") } }
        Billing.refreshPurchases()
        Fixtures.await { !Billing.isAdsUnlocked() }
    }

    /**
     * Runs block on a fresh single thread and waits for its result, since Room by default rejects
     * database access on the main thread.
     */
    private fun <T> room(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun record(sku: String) {
        room { AppRepository.database.purchasesStatusDao().insert(OneTimePurchaseStatus(sku, "token-$sku", 1_550_000_000_000L)) }
        Billing.refreshPurchases()
        // Waits until Billing's current purchases list the SKU, so screens opened afterwards see
        // it.
        Fixtures.await { Billing.currentPurchases.value.orEmpty().any { sku in it.skus } }
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(context, type)): T =
            Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()

    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    private fun RecyclerView.textAt(position: Int, id: Int) =
            findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun purchaseScreenCannotBuyWithoutPlayCancelsAndReportsARecordedPurchase() {
        val screen = open(GetProActivity::class.java)
        // btnPro is enabled once billing has answered, and at that point the subscription button
        // must be enabled too.
        Fixtures.await { screen.binding.btnPro.isEnabled }
        assertTrue(screen.binding.btnSubscription.isEnabled)
        screen.binding.btnPro.performClick()
        // Without Play billing, the one-time purchase ends in an alert titled In App not
        // supported.
        assertEquals("In App not supported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        screen.binding.btnSubscription.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The subscription attempt neither grants pro nor closes the screen.
        assertFalse(Billing.isPro() || screen.isFinishing)
        screen.binding.btnCancel.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        // Destroyed here and taken out of screens, so the teardown does not destroy it again.
        screens.removeAt(0).pause().stop().destroy()

        record("pro")
        val owned = open(GetProActivity::class.java)
        // With pro recorded, the screen finishes by itself with RESULT_OK and btnPro disabled.
        Fixtures.await { owned.isFinishing }
        assertFalse(owned.binding.btnPro.isEnabled)
        assertEquals(Activity.RESULT_OK, shadowOf(owned).resultCode)
    }

    @Test
    fun purchaseListShowsTheRecordedPurchases() {
        val screen = open(GetProActivity::class.java)
        Fixtures.await { screen.binding.btnPro.isEnabled }
        screen.binding.btnPurchaseList.performClick()
        val listIntent = shadowOf(screen).nextStartedActivity
        assertEquals(PurchaseListActivity::class.java.name, listIntent.component!!.className)

        record("unlock_ads")
        // A weekly subscription with its entitlement flag false and an active-until of 0; the list
        // shows it after the no-ads purchase, described as Expired.
        room { AppRepository.database.subscriptionStatusDao().insert(SubscriptionStatus("subscription_weekly", "t", false, 0L, true)) }
        val list = open(PurchaseListActivity::class.java, listIntent)
        val items = list.findViewById<RecyclerView>(R.id.items)!!
        Fixtures.await { items.adapter?.itemCount == 2 }
        assertEquals(listOf("No ads", "Weekly subscription"), (0..1).map { items.textAt(it, R.id.title) })
        assertEquals("Expired", items.textAt(1, R.id.description))
    }

    @Test
    fun gatesOpenGetProUntilAPurchaseIsRecorded() {
        fun chooseSecondMethod(): String {
            val select = open(SelectMethodActivity::class.java)
            // Card 1 is the second method; next then starts either GetProActivity or
            // SetupActivity.
            select.binding.items.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.card)!!.performClick()
            select.binding.next.performClick()
            return next(select)
        }
        assertEquals(GetProActivity::class.java.name, chooseSecondMethod())
        Fixtures.completedPatient()
        val free = open(MainActivity::class.java)
        // Four seconds of looper time let the free user's ad state load before showAds is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(free.getModel()!!.showAds.get())

        record("unlock_ads")
        // Unlocking ads alone turns showAds off on a newly opened home screen.
        assertFalse(open(MainActivity::class.java).getModel()!!.showAds.get())
        record("pro")
        // Fixtures.newUser resets the user, but the recorded purchases stay in Room, so the pro
        // purchase now leads the second method straight to setup.
        Fixtures.newUser()
        assertEquals(SetupActivity::class.java.name, chooseSecondMethod())
        ContentServer.start()
        // The deck loads from ContentServer, which the finally block stops even when an assertion
        // fails.
        try {
            val deck = open(MotivationActivity::class.java)
            Fixtures.await { !deck.getModel()!!.loading.get() }
            assertEquals(listOf("first-morning", "money-jar", "breathe-deeper", "quote-waves", "taste-returns"),
                    deck.getModel()!!.items.map { (it as MotivationItem).slug })
            deck.binding.reload.performClick()
            Fixtures.await { !deck.getModel()!!.loading.get() }
            // Reload replaces the five free slugs with the three pro ones; a pro user sees neither
            // ad items nor the pro banner.
            assertEquals(listOf("pro-future-self", "pro-one-year", "with-a-friend"), deck.getModel()!!.items.map { (it as MotivationItem).slug })
            assertFalse(deck.getModel()!!.items.any { it is AdItem } || deck.getModel()!!.proBanner.get())
        } finally {
            ContentServer.stop()
        }
    }

    @Test
    fun billingMessageStoresTheSubscriptionStateItCarries() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        fun send(status: String) = room {
            // Each message is handled on the room helper's thread, and the call waits for it to
            // finish.
            service.onMessageReceived(RemoteMessage(Bundle().apply { putString("type", "billing"); putString("currentStatus", status) }))
        }
        val until = System.currentTimeMillis() + 86_400_000L
        send("""{"sku":"subscription_weekly","purchaseToken":"t-1","isEntitlementActive":true,"activeUntilMillisec":1000}""")
        // A currentStatus that is not JSON; it leaves no row, as the final table shows.
        send("not a status")
        Fixtures.await { Billing.subscriptions.value.orEmpty().any { it.purchaseToken == "t-1" } }
        // t-1 has an active entitlement, but only until 1000 ms after the epoch, so it does not
        // make the user pro.
        assertFalse(Billing.isPro())
        send("""{"sku":"subscription_weekly","purchaseToken":"t-2","isEntitlementActive":true,"activeUntilMillisec":$until}""")
        Fixtures.await { Billing.isPro() }
        // The table ends with one row, the t-2 status, so the later message for the same SKU
        // replaced the earlier one.
        assertEquals(listOf(SubscriptionStatus("subscription_weekly", "t-2", true, until, true)),
                room { AppRepository.database.subscriptionStatusDao().getAll() })
    }
}
