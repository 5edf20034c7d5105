/*
 * Round-trips rows through each Room DAO of OfflineDB, built from the test application. Each test
 * instance gets its own database, closed after the test, and every test body runs on a worker
 * thread through offMainThread, whose get() waits for the block and rethrows its failures so
 * assertions still fail the test.
 */
package net.syveno.flamy.data.sql

import net.syveno.flamy.billing.OneTimePurchaseStatus
import net.syveno.flamy.billing.Subscription
import net.syveno.flamy.billing.SubscriptionStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class OfflineDBTest {

    /**
     * JUnit makes one instance per test method, so each test starts from a newly built database.
     */
    private val db = OfflineDB.build(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    /** Room refuses the main thread, as the app's own calls run on its executors. */
    private fun offMainThread(block: () -> Unit) { Executors.newSingleThreadExecutor().submit(block).get() }

    @Test
    fun badgesRoundTripAndNewOnesAreTheUnnotifiedEarnedAfterTheTime() = offMainThread {
        val dao = db.badgeDao()
        assertFalse(dao.any())
        // Badge c has nothing earned (0, empty text, time 0) and is left out of getEarned;
        // getNew(100) wants earned, unnotified badges after time 100, which only a at 200 meets, b
        // being at 50 and d already notified.
        dao.insertAll(OfflineBadge("a", 1, 0, 3, "3", 200L, false), OfflineBadge("b", 2, 0, 1, "1", 50L, false),
                OfflineBadge("c", 3, 0, 0, "", 0L, false), OfflineBadge("d", 4, 0, 9, "9", 300L, true))
        assertEquals(listOf("a", "b", "d"), dao.getEarned().map { it.id }.sorted())
        assertEquals(listOf("a"), dao.getNew(100L).map { it.id })
        // Once a is marked notified nothing is new; deleting b leaves a, c and d, so the count
        // includes unearned badges.
        dao.update(dao.get("a")!!.apply { notified = true })
        assertTrue(dao.getNew(100L).isEmpty())
        dao.delete(dao.get("b")!!)
        assertEquals(3, dao.getCount())
    }

    @Test
    fun bookmarksEscapeDaysPurchasesAndSubscriptionsRoundTrip() = offMainThread {
        db.bookmarkDao().insert(Bookmark("m1", "Title", "Text", "tips", "slug-1", 1L))
        assertEquals("slug-1", db.bookmarkDao().get("m1")!!.slug)
        db.bookmarkDao().delete("m1")
        assertNull(db.bookmarkDao().get("m1"))

        db.escapeDao().insert(Escape(3))
        // update replaces the whole row keyed by 3; day 4 was never inserted and reads as null.
        db.escapeDao().update(Escape(3, true, 42L, 4f))
        assertEquals(Escape(3, true, 42L, 4f), db.escapeDao().get(3))
        assertNull(db.escapeDao().get(4))

        db.purchasesStatusDao().insert(OneTimePurchaseStatus("pro", "token", 7L))
        assertEquals(listOf("pro"), db.purchasesStatusDao().getAll().map { it.sku })

        // Two adds for the same sku keep one row: the second add's token, flag and time win, and
        // its boolean argument ends up as the last field.
        db.subscriptionStatusDao().add(Subscription("sub", "t1", true, 5L), true)
        db.subscriptionStatusDao().add(Subscription("sub", "t2", false, 9L), false)
        assertEquals(listOf(SubscriptionStatus("sub", "t2", false, 9L, false)), db.subscriptionStatusDao().getAll())
    }
}
