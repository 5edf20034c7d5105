/*
 * Robolectric tests of the in-app rating. rate() opens the home screen, feeds a star value to its
 * rating bar's listener as a user change, and builds RatingActivity from the intent the home
 * screen started for result. Each test then walks the rating screen's steps. It checks the result
 * code, the next activity started, the feedback documents read from the Firestore cache and the
 * "rating_action" preference.
 */
package net.syveno.flamy.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.google.firebase.firestore.Source
import net.syveno.flamy.App
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.ui.activity.RatingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class RatingTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * isShown is true only when the view and every ancestor are visible and the view is attached,
     * so hidden steps read false.
     */
    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id)!!.isShown

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /** The feedback documents stored for the user, as field maps. */
    private fun feedback(): List<Map<String, Any>> {
        // The success listener runs on the main thread, so idle() must run before returning;
        // without it the empty start value would come back.
        var stored: List<Map<String, Any>> = emptyList()
        AppRepository.patientDocument().collection("feedback").get(Source.CACHE).addOnSuccessListener { stored = it.map { d -> d.data!! } }
        idle()
        return stored
    }

    /** Opens the rating as the home screen's rating card does with [stars]. */
    private fun rate(stars: Float): Activity {
        Fixtures.completedPatient()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val bar = home.findViewById<RatingBar>(R.id.rating)!!
        // Called directly with fromUser true, as a touch on the bar would report it.
        bar.onRatingBarChangeListener.onRatingChanged(bar, stars, true)
        val started = shadowOf(home).nextStartedActivityForResult
        // The home screen starts the rating for result with request code 14.
        assertEquals(14, started.requestCode)
        shadowOf(home).clearNextStartedActivities()
        return Robolectric.buildActivity(RatingActivity::class.java, started.intent).setup().get().also { idle() }
    }

    @Test
    fun highRatingFromTheHomeScreenIsStoredAndSendsTheUserToTheStore() {
        val rating = rate(5f)
        assertTrue(shown(rating, R.id.thanks))
        // A five-star rating is stored as soon as the screen opens, before done is tapped.
        assertEquals(listOf(5.0), feedback().map { (it["rating"] as Number).toDouble() })
        click(rating, R.id.done)
        assertEquals(Activity.RESULT_OK, shadowOf(rating).resultCode)
        assertEquals("market://details?id=net.syveno.flamy", shadowOf(rating).nextStartedActivity.dataString)
        assertEquals("DONE", App.preferences.getString("rating_action", null))
        assertTrue(rating.isFinishing)
    }

    @Test
    fun fourStarsShowTheGoodTextsButOnlyAboveFourGoesToTheStore() {
        val four = rate(4f)
        assertEquals(four.getString(R.string.rating_best_dialog_title), text(four, R.id.dialog_title))
        // At 4 stars the action only closes the screen, with RESULT_CANCELED and no store intent.
        // Only 4.5 below reaches the store.
        click(four, R.id.action)
        assertTrue(four.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(four).resultCode)
        assertNull(shadowOf(four).nextStartedActivity)

        val more = rate(4.5f)
        assertEquals(more.getString(R.string.action_rate_now), text(more, R.id.action))
        click(more, R.id.action)
        assertEquals(Activity.RESULT_OK, shadowOf(more).resultCode)
        assertEquals(Intent.ACTION_VIEW, shadowOf(more).nextStartedActivity.action)

        val less = rate(3f)
        assertEquals(less.getString(R.string.rating_default_dialog_title), text(less, R.id.dialog_title))
        // At 3 stars the action leads to the critique question and the email step instead.
        click(less, R.id.action)
        assertEquals(less.getString(R.string.rating_bad_selection_quest), text(less, R.id.question))
        assertTrue(shown(less, R.id.email_step))
    }

    @Test
    fun lowRatingAsksForAValidEmailBeforeTheFeedbackIsStored() {
        val rating = rate(2f)
        click(rating, R.id.action)
        val selections = rating.findViewById<RecyclerView>(R.id.check_box_items)!!
        // The second critique row, stored below as "Motivation".
        selections.getChildAt(1).performClick()
        rating.findViewById<EditText>(R.id.comment)!!.setText("More games")
        rating.findViewById<EditText>(R.id.email)!!.setText("me@example")
        // Confirm opens an alert dialog whose EditText holds the address that is checked.
        click(rating, R.id.confirm)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val input = shadowOf(dialog).view as EditText
        // "a@b" is refused: the email step stays shown and no feedback is stored.
        input.setText("a@b")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(shown(rating, R.id.email_step))
        assertTrue(feedback().isEmpty())
        click(rating, R.id.confirm)
        val again = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(again).view as EditText).setText("me@example.com")
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(shown(rating, R.id.thanks))
        assertEquals(Activity.RESULT_OK, shadowOf(rating).resultCode)
        val stored = feedback().single()
        assertEquals(listOf(2.0, "More games", listOf("Motivation"), true),
                listOf((stored["rating"] as Number).toDouble(), stored["message"], stored["critique"], stored["replay"]))
        // This low rating stores TRY_LATER, where the five-star path stored DONE.
        assertEquals("TRY_LATER", App.preferences.getString("rating_action", null))
    }
}
