/*
 * Drives the games screens under Robolectric: the games list opened from the panic screen, the
 * memory game with its ranking and result dialog, the snake timer, the words grid, and the result
 * dialog's share action. Each test seeds a user through Fixtures before any activity is built. The
 * helpers work on the main looper's fake clock: idle advances it, and tap scrolls a card into view
 * and clicks it. playMemory opens every pair one second apart and returns the dialog intent the
 * finished game started, which tests then build or feed back through receiveResult.
 */
package net.syveno.flamy.games

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Profile
import net.syveno.flamy.data.model.Ranking
import net.syveno.flamy.ui.activity.FlamyActivity
import net.syveno.flamy.ui.activity.GameDialogActivity
import net.syveno.flamy.ui.activity.GameSnakeActivity
import net.syveno.flamy.ui.activity.GamesActivity
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.MemoryGameActivity
import net.syveno.flamy.ui.activity.WordsGameActivity
import net.syveno.flamy.vm.GameDialogViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GamesTest {

    /**
     * Advances the main looper's fake clock by ms and runs every task due by then; the default of
     * 0 runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun storedRanking(): Map<String, Any>? {
        var data: Map<String, Any>? = null
        AppRepository.rankingDocument("Memory").get().addOnSuccessListener { data = it.data }
        // Firestore delivers the read on the main looper, so this idle is what fills data; it
        // stays null when the ranking document does not exist.
        idle()
        return data
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /** Taps the card at [position] as a player does. */
    private fun tap(game: MemoryGameActivity, position: Int) {
        val cards = game.findViewById<RecyclerView>(R.id.memory_items)!!
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // card is scrolled into view and laid out before the click.
        cards.scrollToPosition(position)
        idle()
        cards.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Starts a memory game and opens every pair, a second apart; returns the game and the dialog it opened. */
    private fun playMemory(): Pair<MemoryGameActivity, Intent> {
        val game = Robolectric.buildActivity(MemoryGameActivity::class.java).setup().get()
        idle()
        val cards = game.getModel()!!.memoryItems
        assertEquals(20, cards.size)
        // Grouping card indices by picture yields the pairs. Tapping both cards of a pair back to
        // back makes every second tap a match, so a full game takes 20 taps (the clicks:20 checked
        // later). The one-second waits give the play a measurable time.
        cards.indices.groupBy { cards[it].picture }.values.forEach { pair ->
            pair.forEach { tap(game, it); idle(1000) }
        }
        // The finished game must have started the dialog for result with request code 777; the
        // returned intent lets callers build that dialog or send a result back.
        val dialog = shadowOf(game).nextStartedActivityForResult
        assertEquals(777, dialog.requestCode)
        return game to dialog.intent
    }

    @Test
    fun gamesListShowsTheMemoryStatAndSendsTheUnpaidPuzzleToGetPro() {
        Fixtures.completedPatient()
        // A stored speedy_plays of 3 must appear in the memory row as the formatted
        // label_game_stat text.
        AppRepository.gameRef("Memory").set(mapOf("speedy_plays" to 3))
        val panic = Robolectric.buildActivity(FlamyActivity::class.java).setup().get()
        panic.findViewById<View>(R.id.games)!!.performClick()
        // Building the list from the intent the panic screen's button started confirms that the
        // button leads to GamesActivity.
        val list = Robolectric.buildActivity(GamesActivity::class.java, shadowOf(panic).nextStartedActivity).setup().get()
        idle()
        val rows = list.findViewById<RecyclerView>(R.id.games)!!
        assertEquals(2, rows.adapter!!.itemCount)
        val memory = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(list.getString(R.string.label_game_stat, "3"), memory.findViewById<TextView>(R.id.stat)!!.text.toString())
        // Row 1 is the second game; with no purchase recorded, its click starts GetProActivity
        // instead of the game, while the memory row opens its game.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(GetProActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        memory.performClick()
        assertEquals(MemoryGameActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun memoryGameStoresTheFirstRankingAndItsDialogRestartsOrLeaves() {
        Fixtures.completedPatient()
        // Loads the patient into the repository before playing; the ranking test below shows that
        // a ranking is stored only when a patient exists.
        AppRepository.loadPatient { }
        idle()
        val (game, intent) = playMemory()
        assertEquals("clicks:20", text(game, R.id.clicks_text))
        assertEquals(GameDialogActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("title")!!.startsWith(game.getString(R.string.game_new_record_title)))
        // With no earlier ranking, the first result is a new record stored with the play's 20
        // moves; Firestore reads whole numbers back as Long, hence 20L.
        assertEquals(20L, storedRanking()!!["moves"])

        val dialog = Robolectric.buildActivity(GameDialogActivity::class.java, intent).setup().get()
        assertEquals(game.getString(R.string.action_new_game), text(dialog, R.id.action_main))
        dialog.findViewById<View>(R.id.action_main)!!.performClick()
        // Robolectric does not pass a result between separately built activities, so the dialog's
        // result code is handed to the game by hand.
        shadowOf(game).receiveResult(intent, shadowOf(dialog).resultCode, null)
        idle()
        // The main action answers RESULT_CANCELED, which the game treats as a new game: the clicks
        // text is cleared and every card is turned back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).resultCode)
        assertEquals("", text(game, R.id.clicks_text))
        assertTrue(game.getModel()!!.memoryItems.none { it.getShow() })

        val again = Robolectric.buildActivity(GameDialogActivity::class.java, intent).setup().get()
        again.findViewById<View>(R.id.action_secondary)!!.performClick()
        shadowOf(game).receiveResult(intent, shadowOf(again).resultCode, null)
        // The secondary action makes the game finish instead of restarting.
        assertTrue(game.isFinishing)
    }

    @Test
    fun memoryKeepsAMatchOpenAndClosesAMismatchOnTheNextTap() {
        Fixtures.completedPatient()
        val game = Robolectric.buildActivity(MemoryGameActivity::class.java).setup().get()
        idle()
        val cards = game.getModel()!!.memoryItems
        val pair = cards.indices.filter { cards[it].picture == cards[0].picture }
        // distinctBy picture keeps others[0], others[1] and others[2] on three different pictures,
        // none of them the first pair's, so tapping two of them makes a mismatch.
        val others = cards.indices.filter { it !in pair }.distinctBy { cards[it].picture }
        pair.forEach { tap(game, it) }
        tap(game, others[0])
        tap(game, others[1])
        // A mismatch stays open until the next tap, so all four cards still show here.
        assertTrue(pair.all { cards[it].getShow() } && cards[others[0]].getShow() && cards[others[1]].getShow())
        tap(game, pair[0])
        // After these two taps, the mismatched cards are turned back while the matched pair and
        // others[2] stay open.
        tap(game, others[2])
        assertFalse(cards[others[0]].getShow() || cards[others[1]].getShow())
        assertTrue(pair.all { cards[it].getShow() } && cards[others[2]].getShow())
        // Six taps were made against a count of 5, so one of the two taps after the mismatch is
        // not counted as a click.
        assertEquals("clicks:5", text(game, R.id.clicks_text))
    }

    @Test
    fun aBetterTimeIsStoredAWorseOneKeptAndAFirstOneOnlyWithAPatient() {
        Fixtures.newUser()
        AppRepository.loadPatient { }
        idle()
        val (_, unranked) = playMemory()
        // A new user has no patient, so the finished game neither puts a ranking extra in its
        // dialog intent nor writes a ranking.
        assertFalse(unranked.hasExtra("ranking"))
        assertEquals(null, storedRanking())

        Fixtures.completedPatient()
        // The stored ranking of 30 moves and 600 000 ms is beaten by this play, whose time of
        // under a minute and 20 moves replace it.
        AppRepository.rankingDocument("Memory").set(Ranking(Profile(nick = "Tester"), 30, 600_000L, 0L))
        val (better, record) = playMemory()
        val time = storedRanking()!!["time"] as Long
        assertTrue("$time", time in 1L until 60_000L)
        assertEquals(20L, storedRanking()!!["moves"])
        assertTrue(record.getStringExtra("title")!!.startsWith(better.getString(R.string.game_new_record_title)))

        // Against a stored time of 1 000 ms the new play is slower. The stored ranking keeps its 1
        // 000 ms and 30 moves even though 20 moves are fewer, so the time decides, and the dialog
        // title says you made it rather than new record.
        AppRepository.rankingDocument("Memory").set(Ranking(Profile(nick = "Tester"), 30, 1_000L, 0L))
        val (worse, made) = playMemory()
        assertEquals(1_000L, storedRanking()!!["time"])
        assertEquals(30L, storedRanking()!!["moves"])
        assertTrue(made.getStringExtra("title")!!.startsWith(worse.getString(R.string.game_you_made_it_title)))
    }

    @Test
    fun snakeRunsUnderThreeMinutesThenItsGameOverDialogRestartsIt() {
        Fixtures.completedPatient()
        val snake = Robolectric.buildActivity(GameSnakeActivity::class.java).setup().get()
        // The snake view is added as the only child of the snake container.
        assertEquals(1, snake.findViewById<FrameLayout>(R.id.snake)!!.childCount)
        // After one minute of looper time the timer shows 02:00, so it counts down from three
        // minutes.
        idle(60_000)
        assertEquals("02:00", text(snake, R.id.time_text))
        // Two more minutes make three in total, at which point the game-over dialog starts with
        // the game_over title and the gameOver flag set.
        idle(120_000)
        val over = shadowOf(snake).nextStartedActivityForResult
        assertEquals(GameDialogActivity::class.java.name, over.intent.component!!.className)
        assertEquals(snake.getString(R.string.game_over_title), over.intent.getStringExtra("title"))
        assertTrue(over.intent.getBooleanExtra("gameOver", false))
        // A cancelled result restarts the game: one second later the timer reads 02:59, a fresh
        // three minutes less one second.
        shadowOf(snake).receiveResult(over.intent, Activity.RESULT_CANCELED, null)
        idle(1_000)
        assertEquals("02:59", text(snake, R.id.time_text))
    }

    @Test
    fun wordsGameSpellsTheCellsJoined() {
        Fixtures.completedPatient()
        val words = Robolectric.buildActivity(WordsGameActivity::class.java).setup().get()
        idle()
        val grid = words.findViewById<View>(R.id.pattern_lock_view)!! as standin.patternlock.PatternLockView
        // The nine cells hold the letters of SMOKEFREE in some order, so only the sorted letters
        // are compared.
        assertEquals("SMOKEFREE".toList().sorted(), grid.cells.map { it.text!!.single() }.sorted())
        // w and h are the size of one cell in the 3×3 grid; the touches land on the centres of
        // cells 0 (top left), 1 (top middle) and 4 (centre).
        val w = grid.width / 3f
        val h = grid.height / 3f
        val now = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w / 2, h / 2, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, w * 1.5f, h / 2, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, w * 1.5f, h * 1.5f, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, w * 1.5f, h * 1.5f, 0))
        idle()
        // The word shown is the joined cells' letters, in the order they were joined.
        assertEquals(listOf(0, 1, 4).joinToString("") { grid.cells[it].text!! }, text(words, R.id.word))
    }

    @Test
    fun resultSharesTheGamesDynamicLink() {
        Fixtures.completedPatient()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A plain host activity is enough: show starts the dialog for result from whatever
        // activity it is given.
        GameDialogViewModel.show(host, R.drawable.img_memory, "Memory", Ranking(Profile(nick = "Tester"), 20, 30_000L, 30_000L),
                "New record!", "Moves: 20", "New game", "No, thanks", false)
        val dialog = Robolectric.buildActivity(GameDialogActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        dialog.findViewById<View>(R.id.share_game)!!.performClick()
        idle()
        // The started intent wraps the ACTION_SEND in EXTRA_INTENT, as a chooser does, and that
        // inner intent carries the link as text.
        val send = shadowOf(dialog).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text parses as a dynamic link whose link parameter points at the memory game
        // page and whose campaign names the memory invite.
        val link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("links.sample-app.example", link.host)
        assertEquals("https://www.sample-app.example/games/memory", link.getQueryParameter("link"))
        assertEquals("memory-invite", link.getQueryParameter("utm_campaign"))
    }
}
