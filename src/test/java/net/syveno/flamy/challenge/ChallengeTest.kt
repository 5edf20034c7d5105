/*
 * Drives the challenge screens under Robolectric against a challenge collection shared by all
 * users. Tests start activities, click views and run the main looper so that listeners and posted
 * work finish, then read back stored challenges, started intents and posted notifications. Helpers
 * seed raw challenge documents whose ids carry the signed-in user's uid, read the whole collection
 * through a success listener, and flatten the visible text of a view tree. Every test but the last
 * calls Fixtures.completedPatient() before it reads AppRepository.auth.uid. The last test checks
 * the Challenge model's state and period rules directly.
 */
package net.syveno.flamy.challenge

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.work.State
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import net.syveno.flamy.App
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Challenge
import net.syveno.flamy.data.model.Challenge.Companion.STATE_DELETED
import net.syveno.flamy.data.model.Challenge.Companion.STATE_DRAWN
import net.syveno.flamy.data.model.Challenge.Companion.STATE_LOST
import net.syveno.flamy.data.model.Challenge.Companion.STATE_SEARCH_FOR_OPPONENT
import net.syveno.flamy.data.model.Challenge.Companion.STATE_STARTED
import net.syveno.flamy.data.model.Challenge.Companion.STATE_WON
import net.syveno.flamy.data.model.Profile
import net.syveno.flamy.job.ChallengeWorker
import net.syveno.flamy.service.MyFirebaseMessagingService
import net.syveno.flamy.ui.activity.*
import net.syveno.flamy.vm.BaseChallenge.Companion.PENDING_ID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Challenges live in one collection shared by all users, so each test looks only at the ids it made. */
@RunWith(RobolectricTestRunner::class)
class ChallengeTest {

    /**
     * Runs every task queued on the main looper, so listeners and posted UI updates have fired
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start, resume and visible; the idle that follows
     * lets work posted during those steps finish before the caller inspects it.
     */
    private fun <A : Activity> start(type: Class<A>, intent: Intent = Intent()) =
            Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /**
     * Collects text depth-first in child order. A view that is not shown yields nothing for its
     * whole subtree, and blank text is skipped. Buttons and EditTexts are TextViews, so labels
     * such as "Give up" are collected too.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Starts from the decor view, so only the activity's own window is read; dialogs have their
     * own windows and are not included.
     */
    private fun screen(activity: Activity) = texts(activity.window.decorView)

    /**
     * The !! fails at once if the id is not in the activity's layout; idle() then applies the
     * effects of the click.
     */
    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id)!!.performClick().also { idle() }

    /**
     * Reads the whole shared collection, not just this test's ids. The result is only set inside
     * the success listener, which runs while idle() drains the looper, so the !! fails if the read
     * has not succeeded by then.
     */
    private fun all(): List<Challenge> {
        var result: List<Challenge>? = null
        AppRepository.challengeCollection.get().addOnSuccessListener { s -> result = s.map { it.toObject(Challenge::class.java) } }
        idle()
        return result!!
    }

    /**
     * single throws if the id is missing or matches more than one stored challenge.
     */
    private fun stored(id: String) = all().single { it.id == id }

    /**
     * Writes a raw map rather than a Challenge object. The nicks are fixed to Ann and Bob, the
     * message is "Smoke-free <id>" so screens can be searched for it, daysLeft is 7, and a null
     * acceptor or start is stored as null.
     */
    private fun seed(id: String, state: Int, challenger: String, acceptor: String?, start: Date?, endless: Boolean = false) {
        AppRepository.challengeCollection.document(id).set(mapOf("challenger" to Profile(nick = "Ann", id = challenger),
                "acceptor" to acceptor?.let { Profile(nick = "Bob", id = it) }, "message" to "Smoke-free $id", "daysLeft" to 7,
                "endless" to endless, "state" to state, "start" to start, "createdDate" to Date()))
        idle()
    }

    /** The challenge id in the invite link of a shared text: the dynamic link carries the accept link. */
    private fun invitedId(activity: Activity): String? {
        // The started chooser wraps the share intent under EXTRA_INTENT, and the last line of the
        // shared text is the invite URL.
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The outer URL's link parameter is itself a URL, and the id parameter of that inner URL
        // is the challenge id.
        return Uri.parse(Uri.parse(text.lines().last()).getQueryParameter("link")).getQueryParameter("id")
    }

    /**
     * Shadow of the application's NotificationManager; it exposes posted notifications by number
     * and the registered channels.
     */
    private fun notifications() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

    @Test
    fun anonymousUserSignsInThenCreatesAnEndlessChallengeShownOnTheHomeScreen() {
        Fixtures.completedPatient()
        val uid = AppRepository.auth.uid!!
        // The controller is kept, not just the activity, so that the screen can be paused, stopped
        // and destroyed at the end.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = home.get()
        idle()
        // Create first shows an alert; its positive button starts SignUpActivity for a result,
        // with request code 12 as asserted below.
        click(main, R.id.create_challenge)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val signIn = shadowOf(main).nextStartedActivityForResult
        assertEquals(SignUpActivity::class.java.name to 12, signIn.intent.component!!.className to signIn.requestCode)
        val signUp = start(SignUpActivity::class.java, signIn.intent)
        signUp.findViewById<EditText>(R.id.email)!!.setText("tester@example.org")
        signUp.findViewById<EditText>(R.id.password)!!.setText("secret1")
        click(signUp, R.id.sign_up)
        // The sign-up result is handed back to main by hand, because the two activities are built
        // separately. Main then starts the create screen, which is read from its next started
        // intent.
        shadowOf(main).receiveResult(signIn.intent, shadowOf(signUp).resultCode, null)
        idle()

        val create = start(ChallengeCreateActivity::class.java, shadowOf(main).nextStartedActivity)
        create.findViewById<EditText>(R.id.message)!!.setText("Endless $uid")
        // The endless toggle is expected to make the period read "Endless".
        click(create, R.id.endless)
        click(create, R.id.create)
        // The id is generated by the app, so the new challenge is found by its challenger id
        // instead.
        val challenge = all().single { it.challenger?.id == uid }
        assertEquals(listOf("Endless $uid", "Endless", STATE_SEARCH_FOR_OPPONENT, true),
                listOf(challenge.message, challenge.period, challenge.state, challenge.endless))
        // Creating also shares an invite whose link carries the new id, and the create screen
        // finishes.
        assertEquals(challenge.id, invitedId(create))
        assertTrue(create.isFinishing)

        val list = main.findViewById<RecyclerView>(R.id.challenges)!!
        // single fails if no bound row, or more than one, shows this test's message.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { "Endless $uid" in texts(it) }
        assertTrue(texts(row).contains("Waiting for an opponent"))
        row.performClick()
        // A row click starts a screen that carries the whole Challenge as a parcelable extra named
        // "challenge", not just its id.
        assertEquals(challenge.id, shadowOf(main).nextStartedActivity.getParcelableExtra<Challenge>("challenge")!!.id)
        // Tears the main activity down and idles, so its pending work ends inside this test.
        home.pause().stop().destroy()
        idle()
    }

    @Test
    fun runningChallengeOpenedByItsIdIsGivenUp() {
        Fixtures.completedPatient()
        val uid = AppRepository.auth.uid!!
        // The challenge is endless and started two days ago, so today counts as day 3; the screen
        // shows the endless period label together with "Day 3".
        seed("run-$uid", STATE_STARTED, "ann-$uid", uid, Fixtures.daysAgo(2), endless = true)
        // Opened through the "id" extra rather than through a link.
        val screen = start(ChallengeActivity::class.java, Intent().putExtra("id", "run-$uid"))
        assertTrue(screen(screen).containsAll(listOf("Smoke-free run-$uid", "Running", "Until one gives up Day 3", "Give up")))
        assertEquals("ann-$uid" to uid, screen.getModel()!!.challenger.get()!!.id to screen.getModel()!!.acceptor.get()!!.id)

        // Giving up stores STATE_LOST with this user as canceledBy, plus a cancel date.
        click(screen, R.id.give_up)
        val challenge = stored("run-$uid")
        assertEquals(STATE_LOST to uid, challenge.state to challenge.canceledBy)
        assertNotNull(challenge.cancelDate)
    }

    @Test
    fun waitingChallengeOpenedByItsLinkIsSharedAgainAndDeletedAfterConfirming() {
        Fixtures.completedPatient()
        val uid = AppRepository.auth.uid!!
        seed("wait-$uid", STATE_SEARCH_FOR_OPPONENT, uid, null, null)
        // The id query parameter of the link selects the challenge, and this user is its
        // challenger.
        val link = Uri.parse("https://www.sample-app.example/challenge?id=wait-$uid")
        val screen = start(ChallengeActivity::class.java, Intent(Intent.ACTION_VIEW, link))
        assertTrue(screen(screen).containsAll(listOf("Smoke-free wait-$uid", "Waiting for an opponent", "Invite again", "Delete challenge")))
        click(screen, R.id.share_challenge)
        assertEquals("wait-$uid", invitedId(screen))

        // The delete dialog is a support-library AlertDialog, so getLatestDialog is cast to that
        // class. The first attempt is declined with the negative button.
        click(screen, R.id.delete_challenge)
        (ShadowAlertDialog.getLatestDialog() as android.support.v7.app.AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // Declining leaves the stored state unchanged.
        assertEquals(STATE_SEARCH_FOR_OPPONENT, stored("wait-$uid").state)
        click(screen, R.id.delete_challenge)
        (ShadowAlertDialog.getLatestDialog() as android.support.v7.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming only marks the challenge deleted; the document stays, so stored() still finds
        // it. The screen then finishes.
        assertEquals(STATE_DELETED, stored("wait-$uid").state)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun screensWithoutAChallengeClose() {
        Fixtures.completedPatient()
        // With no id extra and no link data, there is nothing to load and the screen finishes
        // during setup.
        assertTrue(start(ChallengeActivity::class.java).isFinishing)
        // An id that matches no document finishes the screen only after the lookup completes,
        // hence the extra idle before the check.
        val missing = start(ChallengeActivity::class.java, Intent().putExtra("id", "no-such-challenge"))
        idle()
        assertTrue(missing.isFinishing)
        // A link without an id parameter also finishes the screen, as does the accept screen when
        // started without any extras.
        assertTrue(start(ChallengeActivity::class.java, Intent().setData(Uri.parse("https://www.sample-app.example/challenge"))).isFinishing)
        assertTrue(start(ChallengeAcceptActivity::class.java).isFinishing)
    }

    @Test
    fun invitationOpenedByItsLinkIsAcceptedWhenTheHomeScreenReopensIt() {
        Fixtures.completedPatient()
        val uid = AppRepository.auth.uid!!
        // Another user is the challenger here, so the current user may accept.
        seed("inv-$uid", STATE_SEARCH_FOR_OPPONENT, "ann-$uid", null, null)
        val link = Uri.parse("https://www.sample-app.example/challenge/accept?id=inv-$uid")
        // The accept screen shows the challenger's nick, the message and the accept button.
        assertTrue(screen(start(ChallengeAcceptActivity::class.java, Intent(Intent.ACTION_VIEW, link)))
                .containsAll(listOf("Ann", "Smoke-free inv-$uid", "Accept challenge")))

        // InvitationActivity leads to MainActivity, which in turn starts the accept screen; the
        // accept is done on that screen, not on the one opened from the link.
        val invitation = start(InvitationActivity::class.java)
        val main = start(MainActivity::class.java, shadowOf(invitation).nextStartedActivity)
        val accept = start(ChallengeAcceptActivity::class.java, shadowOf(main).nextStartedActivity)
        // Accepting starts the challenge with this user as acceptor, sets a start date, removes
        // PENDING_ID from the preferences, and opens the challenge by id before finishing.
        click(accept, R.id.accept)
        val challenge = stored("inv-$uid")
        assertEquals(STATE_STARTED to uid, challenge.state to challenge.acceptor!!.id)
        assertNotNull(challenge.start)
        assertFalse(App.preferences.contains(PENDING_ID))
        assertEquals("inv-$uid", shadowOf(accept).nextStartedActivity.getStringExtra("id"))
        assertTrue(accept.isFinishing)
    }

    @Test
    fun ownInvitationCannotBeAcceptedAndBackCancelsIt() {
        Fixtures.completedPatient()
        val uid = AppRepository.auth.uid!!
        seed("own-$uid", STATE_SEARCH_FOR_OPPONENT, uid, null, null)
        val link = Uri.parse("https://www.sample-app.example/challenge/accept?id=own-$uid")
        val screen = start(ChallengeAcceptActivity::class.java, Intent(Intent.ACTION_VIEW, link))
        // The accept button is hidden for one's own challenge, yet the id is still kept under
        // PENDING_ID until back is pressed.
        assertFalse(screen.findViewById<View>(R.id.accept)!!.isShown)
        assertEquals("own-$uid", App.preferences.getString(PENDING_ID, null))
        screen.onBackPressed()
        assertFalse(App.preferences.contains(PENDING_ID))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun contactsListThePatients() {
        Fixtures.completedPatient()
        val nick = "Contact ${AppRepository.auth.uid}"
        // The nick includes the uid, so exactly one row in the shared patients list can match it.
        AppRepository.patientDocument().update("nick", nick)
        val screen = start(ContactsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.contacts)!!
        // Unchecked cast; the list is expected to be bound through a BindingRecyclerViewAdapter of
        // ContactItem.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<net.syveno.flamy.vm.item.ContactItem>
        // single requires exactly one matching patient. Scrolling lays that row out, because texts
        // only sees rows that have child views, and idle() applies the scroll.
        list.scrollToPosition((0 until adapter.itemCount).single { adapter.getAdapterItem(it).patient.nick == nick })
        idle()
        assertTrue(screen(screen).contains(nick))
    }

    @Test
    fun onlyOwnChallengesAreListedAndDrawnAndGetAnEndCheckEach() {
        Fixtures.completedPatient()
        val uid = AppRepository.auth.uid!!
        // Three seeds: an own challenge started 8 days ago with 7 days, an own challenge started
        // now with this user as acceptor, and one in which this user takes no part.
        seed("ended-$uid", STATE_STARTED, uid, "bob-$uid", Fixtures.daysAgo(8))
        seed("running-$uid", STATE_STARTED, "ann-$uid", uid, Date())
        seed("others-$uid", STATE_STARTED, "ann-$uid", "bob-$uid", Fixtures.daysAgo(8))
        val list = start(MainActivity::class.java).findViewById<RecyclerView>(R.id.challenges)!!
        // Only the two own challenges are listed, in seed order.
        assertEquals(listOf("Smoke-free ended-$uid", "Smoke-free running-$uid"), texts(list).filter { it.startsWith("Smoke-free") })

        // The check draws the ended challenge, marks it notified and sets a cancel date; the
        // running challenge and the other users' challenge stay untouched.
        ChallengeWorker.checkChallenges(RuntimeEnvironment.getApplication())
        idle()
        val ended = stored("ended-$uid")
        assertEquals(STATE_DRAWN to true, ended.state to ended.notified)
        assertNotNull(ended.cancelDate)
        assertEquals(STATE_STARTED, stored("running-$uid").state)
        assertEquals(STATE_STARTED to false, stored("others-$uid").let { it.state to it.notified })
        // Notification number 95 uses the draw channel and opens the ended challenge by id.
        val drawn = notifications().getNotification(95)
        assertEquals("challenge_draw" to "ended-$uid", drawn.channelId to shadowOf(drawn.contentIntent).savedIntent.getStringExtra("id"))

        ChallengeWorker.scheduleChallenges()
        idle()
        // The blocking status read runs on a separate thread. It is polled up to 50 times, 100 ms
        // apart (about 5 s), stopping when exactly one "challenge" job is ENQUEUED; the last count
        // is returned, so a failure shows the real number.
        val enqueued = Executors.newSingleThreadExecutor().submit(Callable {
            var count = -1
            for (i in 1..50) {
                count = WorkManager.getInstance().synchronous().getStatusesByTagSync("challenge").count { it.state == State.ENQUEUED }
                if (count == 1) break
                Thread.sleep(100)
            }
            count
        }).get()
        assertEquals(1, enqueued)
    }

    @Test
    fun challengeMessagesBecomeNotificationsThatOpenTheirChallenge() {
        Fixtures.completedPatient()
        val uid = AppRepository.auth.uid!!
        start(MainActivity::class.java)
        // Starting MainActivity is expected to have registered exactly these three channels.
        assertEquals(setOf("challenge_accepted", "challenge_give_up", "challenge_draw"),
                notifications().notificationChannels.map { (it as android.app.NotificationChannel).id }.toSet())
        // Each message bundle sets type, challengeId, opponent and message, and the service turns
        // it into a notification.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        for ((type, id) in listOf("challenge_accepted" to "a-$uid", "challenge_give_up" to "g-$uid")) {
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                putString("type", type); putString("challengeId", id); putString("opponent", "Bob"); putString("message", "m")
            }))
        }
        val app = RuntimeEnvironment.getApplication()
        // The accepted and give-up messages are expected as notifications 98 and 99. Each must
        // open ChallengeActivity with the challenge id and show the title in its custom content
        // view.
        for ((number, expected) in listOf(98 to listOf("a-$uid", "Your challenge was accepted!"),
                99 to listOf("g-$uid", "Your opponent gave up: you won!"))) {
            val notification = notifications().getNotification(number)
            val opens = shadowOf(notification.contentIntent).savedIntent
            // The title is read by inflating the notification's RemoteViews into a throwaway
            // FrameLayout.
            val title = notification.contentView.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.title)!!.text.toString()
            assertEquals(ChallengeActivity::class.java.name, opens.component!!.className)
            assertEquals(expected, listOf(opens.getStringExtra("id"), title))
        }
    }

    @Test
    fun stateAndPeriodRules() {
        Fixtures.host()
        // Every challenge here has 7 days and no profiles; it has a cancel date only where one is
        // given.
        fun challenge(state: Int, start: Date?, cancel: Date? = null, endless: Boolean = false) =
                Challenge(null, null, start, 7, endless, cancelDate = cancel, state = state)

        val waiting = challenge(STATE_SEARCH_FOR_OPPONENT, null)
        // A waiting challenge has no start, so progress is -1 and it is not finished; it may be
        // re-invited or deleted, but not given up.
        assertEquals(listOf("", -1, false), listOf(waiting.dateString, waiting.daysSuccessLeftForProgress, waiting.isFinished))
        assertEquals(listOf(true, true, false), listOf(waiting.canReInvite(), waiting.canDelete(), waiting.canGiveUp()))

        val running = challenge(STATE_STARTED, Fixtures.daysAgo(2))
        // Started two days ago: the label reads day 3 of 7 and progress counts the 2 whole days
        // elapsed.
        assertEquals(listOf("Day 3 of 7", 2, false), listOf(running.dateString, running.daysSuccessLeftForProgress, running.isFinished))
        assertEquals(listOf(false, false, true), listOf(running.canReInvite(), running.canDelete(), running.canGiveUp()))
        assertEquals("Day 3", challenge(STATE_STARTED, Fixtures.daysAgo(2), endless = true).dateString)

        val lost = challenge(STATE_LOST, Fixtures.daysAgo(10), Fixtures.daysAgo(1))
        // Lost after starting 10 days ago and ending 1 day ago: the label stops at Day 7, the last
        // day of the period, and progress is 6.
        assertEquals(listOf("Day 7", 6, true), listOf(lost.dateString, lost.daysSuccessLeftForProgress, lost.isFinished))
        // The endless challenge has the same dates and reads Day 10, which counts up to the cancel
        // date: 9 days elapsed makes day 10, just as 2 days makes day 3 above.
        assertEquals("Day 10", challenge(STATE_WON, Fixtures.daysAgo(10), Fixtures.daysAgo(1), endless = true).dateString)
        assertFalse(challenge(STATE_DELETED, null).canDelete())

        // The label depends only on the state number, and states 0 to 5 map to these labels in
        // this order.
        assertEquals(listOf("Waiting for an opponent", "Deleted", "Running", "Lost", "Won", "Draw"),
                (0..5).map { challenge(it, null).stateLabel })
        // An unknown state, here 9, throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { challenge(9, null).stateLabel }
    }
}
