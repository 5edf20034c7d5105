/*
 * Walks the onboarding screens as a user would and checks what ends up stored. Each test starts a
 * fresh user through Fixtures and launches an activity with Robolectric. After every tap it drains
 * the main looper so posted work and listeners finish. Robolectric only records started intents,
 * so next reads the recorded intent and builds that activity itself. Stored data is read back from
 * the local cache.
 */
package net.syveno.flamy

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Source
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.ui.activity.AvatarActivity
import net.syveno.flamy.ui.activity.ChallengeCreateActivity
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.ui.activity.NicknameActivity
import net.syveno.flamy.ui.activity.PrivacyConfirmActivity
import net.syveno.flamy.ui.activity.SelectMethodActivity
import net.syveno.flamy.ui.activity.SetupActivity
import net.syveno.flamy.ui.activity.SignUpActivity
import net.syveno.flamy.ui.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the activity [from] started, checking it is [type]. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        idle()
        val intent = shadowOf(from).nextStartedActivity
        // Fails, naming the expected class, when the screen started nothing or started a different
        // activity.
        assertEquals(type.name, intent?.component?.className)
        // Draining again lets the new screen's start-up loads deliver before the test looks at it.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id)!!.setText(text)

    /**
     * Unlike StartApp's texts, hidden groups are still walked, but isShown also checks ancestors,
     * so text inside them is dropped; blank texts are kept.
     */
    private fun texts(view: View): List<CharSequence> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.isShown -> listOf(view.text)
        else -> emptyList()
    }

    private fun storedPatient(): Patient? {
        var patient: Patient? = null
        // Reads only the local cache; the callback runs when the looper drains, and patient stays
        // null if no result arrives.
        AppRepository.loadPatient(Source.CACHE) { patient = it }
        idle()
        return patient
    }

    /** Taps "next" through the wizard to its last page, entering [price] where the price is asked. */
    private fun throughWizard(setup: SetupActivity, price: String) {
        val pager = setup.findViewById<ViewPager>(R.id.pager)!!
        // Loops while the pager is before its last page; each round types the price if its field
        // is showing and taps next.
        while (pager.currentItem < pager.adapter!!.count - 1) {
            // Only the price page shows the amount field; on other pages the lookup finds nothing
            // or a hidden view, and typing is skipped.
            setup.findViewById<EditText>(R.id.amount)?.takeIf { it.isShown }?.setText(price)
            click(setup, R.id.next)
        }
        // The last tap, made on the final page, submits the wizard.
        click(setup, R.id.next)
    }

    @Test
    fun firstRunStoresThePatientAndMethodAndReachesTheHomeScreen() {
        Fixtures.newUser()
        // Signing out again leaves no signed-in user, as on a first run.
        FirebaseAuth.getInstance().signOut()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val welcome = next(main, WelcomeActivity::class.java)
        click(welcome, R.id.action_start)
        val avatar = next(welcome, AvatarActivity::class.java)
        click(avatar, R.id.save)
        val nickname = next(avatar, NicknameActivity::class.java)
        type(nickname, R.id.nick, "Tester")
        click(nickname, R.id.save)
        val privacy = next(nickname, PrivacyConfirmActivity::class.java)
        click(privacy, R.id.confirm)
        val select = next(privacy, SelectMethodActivity::class.java)
        // The method stored after these two taps is checked below to be template 0.
        click(select, R.id.next)
        click(select, R.id.next)
        val setup = next(select, SetupActivity::class.java)
        // The comma form is read as 8.5, as the stored boxPrize check confirms.
        throughWizard(setup, "8,50")
        // Advancing the clock one second lets delayed work after the last tap run before the home
        // screen is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val home = next(setup, MainActivity::class.java)

        val patient = storedPatient()!!
        // The count and box size of 20 are the wizard pages' starting values, which were left
        // untouched.
        assertEquals(listOf("Tester", "face_1", true, 20, 20, 8.5, 1), listOf(patient.nick, patient.face,
                patient.privacyConfirmed, patient.cigarettesSmokedPerDay, patient.cigarettesProBox, patient.boxPrize, patient.quitTryCount))
        var methods: List<Method> = emptyList()
        AppRepository.methods.get(Source.CACHE).addOnSuccessListener { methods = it.map { d -> d.toObject(Method::class.java) } }
        idle()
        // Exactly one method is stored: template 0, sharing the patient's quit time.
        assertEquals(listOf(0 to patient.quitTime), methods.map { it.templateId to it.quitDate })
        assertTrue(texts(home.window.decorView).contains(home.getString(R.string.title_method_cold_turkey)))
        // The home screen started nothing further, so onboarding is finished.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun returningUserStaysOnTheHomeScreen() {
        Fixtures.completedPatient()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // A completed profile keeps MainActivity from starting any onboarding screen.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(texts(main.window.decorView).contains(main.getString(R.string.title_method_cold_turkey)))
    }

    /** Signs in on the sign-up screen [caller] opened for a result, and hands the result back. */
    private fun signIn(caller: Activity) {
        // The caller must have just started sign-up for a result; receiveResult matches the reply
        // to that request by its intent.
        val request = shadowOf(caller).nextStartedActivityForResult
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, request.intent).setup().get()
        type(signUp, R.id.email, "me@example.com")
        type(signUp, R.id.password, "secret1")
        click(signUp, R.id.sign_up)
        // The sign-up screen's result code is handed back with no data, as if the system had
        // returned it.
        shadowOf(caller).receiveResult(request.intent, shadowOf(signUp).resultCode, null)
        idle()
    }

    @Test
    fun signingInReturnsToTheWizardAndToTheHomeScreensChallenge() {
        Fixtures.newUser()
        AppRepository.patientDocument().set(mapOf("nick" to "Tester", "face" to "face_1", "privacyConfirmed" to true))
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        idle()
        // prev on the first wizard page starts sign-up for a result, which signIn completes.
        click(setup, R.id.prev)
        signIn(setup)
        assertFalse(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        assertEquals(0, setup.findViewById<ViewPager>(R.id.pager)!!.currentItem)
        assertEquals(View.GONE, setup.findViewById<View>(R.id.loading)!!.visibility)

        // A second fresh user, this time with a completed profile, for the challenge part.
        Fixtures.completedPatient()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        click(home, R.id.create_challenge)
        // Confirms the dialog that the challenge button opens, which leads to sign-up for a
        // result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        signIn(home)
        assertEquals(ChallengeCreateActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun nickIsRefusedBelowThreeCharactersAndCutToTwelve() {
        Fixtures.newUser()
        AppRepository.patientDocument().set(mapOf("face" to "face_1"))
        val nickname = Robolectric.buildActivity(NicknameActivity::class.java).setup().get()
        idle()
        type(nickname, R.id.nick, "ab")
        click(nickname, R.id.save)
        // A two-letter nick is refused with the field's error, and nothing is stored or opened.
        assertEquals(nickname.getString(R.string.validation_error_nick), nickname.findViewById<EditText>(R.id.nick)!!.error)
        assertNull(shadowOf(nickname).nextStartedActivity)
        assertNull(storedPatient()!!.nick)

        // Fifteen letters are accepted, but only the first twelve are stored.
        type(nickname, R.id.nick, "Abcdefghijklmno")
        click(nickname, R.id.save)
        assertEquals("Abcdefghijkl", storedPatient()!!.nick)
        assertEquals(PrivacyConfirmActivity::class.java.name, shadowOf(nickname).nextStartedActivity.component!!.className)
    }

    @Test
    fun invalidPriceSendsTheWizardBackToThePricePage() {
        Fixtures.newUser()
        AppRepository.patientDocument().set(mapOf("nick" to "Tester", "face" to "face_1", "privacyConfirmed" to true))
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        idle()
        // A price of 0 is not greater than 0, so the final tap shows invalid_amount.
        throughWizard(setup, "0")
        assertEquals(setup.getString(R.string.invalid_amount), ShadowToast.getTextOfLatestToast())
        // The pager is sent back to page 3, the price page; even after a second, nothing is
        // started and no quit time is stored.
        assertEquals(3, setup.findViewById<ViewPager>(R.id.pager)!!.currentItem)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(shadowOf(setup).nextStartedActivity)
        assertNull(storedPatient()!!.quitTime)
    }
}
