/*
 * Exercises the content screens (motivation deck, help, motivation detail, bookmarks, tip form,
 * news and the panic menu) against a content server that starts after a new user is set up and
 * stops after each test. Activities are built with setup(), and asynchronous loads are awaited
 * through Fixtures.await on a loading flag, a finishing flag or a visible state. Bookmarks are
 * checked through the database DAO, always by way of room(), which runs the call on another thread
 * and blocks for its result. Screens hand items to each other as parcelable extras, which the
 * tests read from the next started intent.
 */
package net.syveno.flamy.content

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.NavigationView
import android.text.Spanned
import android.text.style.URLSpan
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.sql.Bookmark
import net.syveno.flamy.stub.ContentServer
import net.syveno.flamy.ui.activity.BookmarksActivity
import net.syveno.flamy.ui.activity.EscapeActivity
import net.syveno.flamy.ui.activity.ExitMethodActivity
import net.syveno.flamy.ui.activity.FlamyActivity
import net.syveno.flamy.ui.activity.GamesActivity
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.HelpActivity
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.ui.activity.MotivationActivity
import net.syveno.flamy.ui.activity.MotivationDetailActivity
import net.syveno.flamy.ui.activity.MotivationSwipeCallback
import net.syveno.flamy.ui.activity.NewsActivity
import net.syveno.flamy.ui.activity.NewsListActivity
import net.syveno.flamy.ui.activity.TipCreateActivity
import net.syveno.flamy.vm.item.AdItem
import net.syveno.flamy.vm.item.MotivationItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

/** Motivations, tips, news, bookmarks, help and the panic screen against the content server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContentTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        Fixtures.newUser()
        ContentServer.start()
    }

    @After
    fun stop() = ContentServer.stop()

    /**
     * By default the intent explicitly names the same class. No looper idle follows setup, so
     * asynchronous results are awaited by each test.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(context, type)): T =
            Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Takes one started intent off the activity's queue per call, so each click is paired with its
     * own check.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    /**
     * Submits the block to a new single-thread executor and waits for it, so the DAO is not called
     * on the main thread.
     */
    private fun <T> room(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Reads the TextView with the given id in the row bound at that position; it fails if that row
     * is not laid out.
     */
    private fun RecyclerView.textAt(position: Int, id: Int = R.id.text) =
            findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)!!.text.toString()

    /**
     * Keeps only motivation cards, which drops entries such as the trailing AdItem.
     */
    private fun cards(activity: MotivationActivity) = activity.getModel()!!.items.filterIsInstance<MotivationItem>()

    @Test
    fun motivationDeckPagesSwipesUndoesAndOpensDetailAndPro() {
        val deck = open(MotivationActivity::class.java)
        val vm = deck.getModel()!!
        // Cards load asynchronously, so items are read only after loading clears.
        Fixtures.await { !vm.loading.get() }
        // Five cards in server order, followed by an ad entry and a visible pro banner.
        assertEquals(listOf("first-morning", "money-jar", "breathe-deeper", "quote-waves", "taste-returns"), cards(deck).map { it.slug })
        assertTrue(vm.items.last() is AdItem)
        assertEquals(View.VISIBLE, deck.binding.proBanner.visibility)
        assertEquals("Your first smoke-free morning", deck.binding.swipeDeck.textAt(0))

        val top = deck.binding.swipeDeck.findViewHolderForAdapterPosition(0)!!
        // Calls the swipe callback directly with RIGHT instead of simulating a drag. The await
        // then waits until a bookmark row with this id is stored.
        MotivationSwipeCallback(vm).onSwiped(top, ItemTouchHelper.RIGHT)
        Fixtures.await { room { AppRepository.database.bookmarkDao().get("6a0100000000000000000001") } != null }
        // The swiped card leaves the deck, and undo puts it back on top.
        assertEquals("money-jar", cards(deck).first().slug)
        deck.binding.undo.performClick()
        assertEquals("first-morning", cards(deck).first().slug)

        // Reload fetches again, and the server answers with a single card.
        deck.binding.reload.performClick()
        Fixtures.await { !vm.loading.get() }
        assertEquals(listOf("with-a-friend"), cards(deck).map { it.slug })

        // The more button opens the detail screen with the card parcelled under "item".
        deck.binding.swipeDeck.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.more)!!.performClick()
        assertEquals("with-a-friend", next(deck).getParcelableExtra<MotivationItem>("item")!!.slug)
        deck.binding.pro.performClick()
        assertEquals(GetProActivity::class.java.name, next(deck).component!!.className)
    }

    @Test
    fun helpTopicOpensItsTipsAndCravingSearchFindsMotivations() {
        val help = open(HelpActivity::class.java)
        // The first help topic starts MotivationActivity with category "tips", and opening that
        // intent lists only the one tip card.
        help.binding.helpItems.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val tipsIntent = next(help)
        assertEquals("tips", tipsIntent.getStringExtra("category"))
        val tips = open(MotivationActivity::class.java, tipsIntent)
        Fixtures.await { !tips.getModel()!!.loading.get() }
        assertEquals(listOf("tip-craving-glass-of-water"), cards(tips).map { it.slug })

        // The "search" extra with "breath" returns these two cards, in this order.
        val search = open(MotivationActivity::class.java, Intent(context, MotivationActivity::class.java).putExtra("search", "breath"))
        Fixtures.await { !search.getModel()!!.loading.get() }
        assertEquals(listOf("breathe-deeper", "tip-irritability-breathe-out"), cards(search).map { it.slug })
    }

    @Test
    fun motivationDetailFromCardOrLinkTogglesItsBookmark() {
        // The last path segment of the link names the card to load.
        val link = open(MotivationDetailActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-app.example/motivations/tip-mood-call-a-friend")))
        Fixtures.await { !link.getModel()!!.isLoading().get() }
        assertTrue(link.binding.text.text.toString().startsWith("Call a friend"))

        // The loaded item is reused to open a second detail screen from the "item" extra, which
        // then toggles the bookmark.
        val item = link.getModel()!!.getItem()!!
        val card = open(MotivationDetailActivity::class.java, Intent(context, MotivationDetailActivity::class.java).putExtra("item", item))
        // Each click flips the item's bookmarked flag and adds or removes the stored row. The flag
        // is awaited first, then the database is checked by the item's id.
        card.binding.bookmark.performClick()
        Fixtures.await { card.getModel()!!.getItem()!!.bookmarked }
        assertEquals("tip-mood-call-a-friend", room { AppRepository.database.bookmarkDao().get(item.id) }!!.slug)
        card.binding.bookmark.performClick()
        Fixtures.await { !card.getModel()!!.getItem()!!.bookmarked }
        assertNull(room { AppRepository.database.bookmarkDao().get(item.id) })
        card.binding.back.performClick()
        assertTrue(card.isFinishing)
    }

    /** A motivation's affiliate is a link under its title, and it stays one on the detail screen. */
    @Test
    fun motivationDetailKeepsItsAffiliateLink() {
        val detail = open(MotivationDetailActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-app.example/motivations/pro-future-self")))
        Fixtures.await { !detail.getModel()!!.isLoading().get() }
        // The affiliate text must be a Spanned with exactly one URLSpan.
        val text = detail.binding.affiliate.text as Spanned
        assertEquals("A notebook for your journey", text.toString())
        assertEquals(listOf("https://example.org/notebook"), text.getSpans(0, text.length, URLSpan::class.java).map { it.url })
    }

    @Test
    fun bookmarksShowTheEmptyStateThenTheStoredCards() {
        // Deletes every stored bookmark first, so the empty state does not depend on rows left by
        // other tests.
        room { AppRepository.database.bookmarkDao().run { getAll().forEach { delete(it) } } }
        val empty = open(BookmarksActivity::class.java)
        Fixtures.await { empty.binding.emptyState.visibility == View.VISIBLE }

        // A second screen is opened after the insert, because the first loaded while the table was
        // empty.
        room { AppRepository.database.bookmarkDao().insert(Bookmark("m9", "Kept card", "Its text", "Motivation", "kept", 1L)) }
        val list = open(BookmarksActivity::class.java)
        Fixtures.await { list.getModel()!!.items.isNotEmpty() }
        assertEquals(View.GONE, list.binding.emptyState.visibility)
        assertEquals("Kept card", list.binding.items.textAt(0))
        // Clicking a row's content view opens the detail with the bookmark as a MotivationItem
        // that keeps its slug.
        list.binding.items.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.content)!!.performClick()
        assertEquals("kept", next(list).getParcelableExtra<MotivationItem>("item")!!.slug)
    }

    @Test
    fun tipIsSentToTheServerOrDraggedAway() {
        val form = open(TipCreateActivity::class.java)
        form.binding.tip.setText("Chew a clove")
        // Sending waits for the server, then the form finishes and shows the sent toast.
        form.binding.send.performClick()
        Fixtures.await { form.isFinishing }
        assertEquals(context.getString(R.string.tip_create_sent), ShadowToast.getTextOfLatestToast())

        val dragged = open(TipCreateActivity::class.java)
        // All three events share one down time. The touch goes down at y 10, then moves and lifts
        // at y 900; dragging the frame that far down closes the form.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f).forEach { (action, y) ->
            dragged.binding.dragFrameLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, y, 0))
        }
        assertTrue(dragged.isFinishing)
    }

    @Test
    fun newsListOpensNewsWhichAlsoOpensFromALink() {
        Fixtures.completedPatient()
        val main = open(MainActivity::class.java)
        // Triggers the drawer's news action directly; its started intent opens the news list.
        main.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.action_news, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val list = open(NewsListActivity::class.java, next(main))
        // The server returns three news items, and the one at position 1 is opened.
        Fixtures.await { list.getModel()!!.items.size == 3 }
        assertEquals("More parks go smoke-free", list.binding.items.textAt(0, R.id.title))
        list.binding.items.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val news = open(NewsActivity::class.java, next(list))
        // Opened from the list, the title is read without waiting, unlike the link below, which
        // waits for loading to clear.
        assertEquals("Quitting together works better", news.binding.title.text.toString())

        val link = open(NewsActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-app.example/news/new-year-quitters")))
        Fixtures.await { !link.getModel()!!.loading.get() }
        assertEquals("A new year, a fresh start", link.binding.title.text.toString())
        // A link without a news path finishes the screen.
        assertTrue(open(NewsActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-app.example/"))).isFinishing)
    }

    @Test
    fun panicTileOpensTheHelpMenuWithItsActionsAndHelpShowsTopicsAndBookmarks() {
        Fixtures.completedPatient()
        // A click on the tile service starts FlamyActivity, which is read from the application's
        // started activities.
        val tile = Robolectric.setupService(net.syveno.flamy.service.SmokeTileService::class.java)
        tile.onClick()
        val panic = open(FlamyActivity::class.java, shadowOf(context).nextStartedActivity)
        // Each of the five buttons must start its own screen; next() consumes one intent per
        // click.
        mapOf(R.id.motivation to MotivationActivity::class.java, R.id.escape to EscapeActivity::class.java,
                R.id.exit_method to ExitMethodActivity::class.java, R.id.games to GamesActivity::class.java,
                R.id.help to HelpActivity::class.java).forEach { (id, screen) ->
            panic.findViewById<View>(id)!!.performClick()
            assertEquals(screen.name, next(panic).component!!.className)
        }

        // The bookmark with slug "saved" must appear among the help model's motivation items.
        room { AppRepository.database.bookmarkDao().insert(Bookmark("m8", "Saved for help", "", "Tips", "saved", 1L)) }
        val help = open(HelpActivity::class.java)
        Fixtures.await { help.getModel()!!.motivationItems.any { it.slug == "saved" } }
        // With that bookmark present, the help list has 6 rows in total and the empty state is
        // off.
        assertEquals(6, help.binding.helpItems.adapter!!.itemCount)
        assertFalse(help.getModel()!!.emptyState.get())
    }

    @Test
    fun serverDownToastsAndClosesTheDeckAndTheNewsAndAnUnknownLinkCloses() {
        // An unknown slug finishes the detail screen while the server is still running.
        val unknown = open(MotivationDetailActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-app.example/motivations/no-such-card")))
        Fixtures.await { unknown.isFinishing }

        // The server is stopped mid-test; both the deck and the news list must then toast the
        // server error and finish.
        ContentServer.stop()
        val deck = open(MotivationActivity::class.java)
        Fixtures.await { deck.isFinishing }
        assertEquals(context.getString(R.string.server_error), ShadowToast.getTextOfLatestToast())
        // Clears toasts, so the news check cannot pass on the toast left by the deck.
        ShadowToast.reset()
        val news = open(NewsListActivity::class.java)
        Fixtures.await { news.isFinishing }
        assertEquals(context.getString(R.string.server_error), ShadowToast.getTextOfLatestToast())
    }
}
