/*
 * Robolectric tests of the settings dialog opened from the home screen's drawer. openSettings
 * seeds a patient who quit 10 days ago, triggers the drawer's settings action, and returns the
 * home activity with the SettingsDialog's root view. Tests edit that view. They then check the
 * patient and method read from the Firestore cache, the preferences, the toasts for refused input,
 * and the activities started for the pro gate and the language picker.
 */
package net.syveno.flamy.settings

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.design.widget.NavigationView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.google.firebase.firestore.Source
import net.syveno.flamy.App
import net.syveno.flamy.Fixtures
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.LanguagePickerActivity
import net.syveno.flamy.ui.activity.MainActivity
import net.syveno.flamy.view.dialog.SettingsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun storedPatient(): Patient? {
        var patient: Patient? = null
        // The callback fires only once the main looper runs, so idle() comes before the return;
        // patient stays null unless the callback ran.
        AppRepository.loadPatient(Source.CACHE) { patient = it }
        idle()
        return patient
    }

    /** The home screen of a user who quit 10 days ago, with the settings opened from its drawer. */
    private fun openSettings(): Pair<MainActivity, View> {
        Fixtures.completedPatient()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Runs the menu action as a tap on the drawer's settings item would; the dialog is then
        // found by its "settings" tag.
        home.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.action_settings, 0)
        idle()
        return home to (home.supportFragmentManager.findFragmentByTag("settings") as SettingsDialog).view!!
    }

    /**
     * Collects, depth-first, the text of every TextView below this view, EditTexts and Buttons
     * included as subclasses; other leaves add nothing.
     */
    private fun View.texts(): List<String> =
            if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())

    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    @Test
    fun settingsFromTheDrawerAreStoredAndShownOnTheHomeScreen() {
        val (home, settings) = openSettings()
        // Twenty days before today, so the new date differs from the fixture's 10 days.
        val quit = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -20) }
        settings.click(R.id.quit_date)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(quit.get(Calendar.YEAR), quit.get(Calendar.MONTH), quit.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        settings.type(R.id.cigarettes_count, "10")
        settings.type(R.id.cigarettes_per_box, "25")
        // The comma in "6,40" is expected to be stored as 6.4.
        settings.type(R.id.price_per_box, "6,40")
        // One click turns the sticky milestones on, as the preference check below expects.
        settings.click(R.id.sticky_milestones)
        settings.click(R.id.save)
        // idleFor advances the looper clock by 2 s, so tasks delayed within that time run as well
        // as pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val patient = storedPatient()!!
        assertEquals(listOf(10, 25, 6.4), listOf(patient.cigarettesSmokedPerDay, patient.cigarettesProBox, patient.boxPrize))
        var method: Method? = null
        AppRepository.methods.get(Source.CACHE).addOnSuccessListener { method = it.first().toObject(Method::class.java) }
        idle()
        // Saving also updates the stored method, whose quitDate must match the patient's quitTime.
        assertEquals(patient.quitTime, method!!.quitDate)
        assertTrue(App.preferences.getBoolean("sticky_milestones_notification", false))
        assertNull(home.supportFragmentManager.findFragmentByTag("settings"))
        // The home screen shows the new quit date as dd.MM.yyyy inside the method_start_quit_date
        // text.
        val since = home.getString(R.string.method_start_quit_date, SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(quit.time))
        assertTrue(home.window.decorView.texts().contains(since))
    }

    @Test
    fun invalidInputAndTheUnpaidAffiliateSwitchOffAreRefused() {
        val (home, settings) = openSettings()
        // The affiliate switch starts on. Turning it off without pro opens GetProActivity and
        // leaves both the switch and the preference on.
        settings.click(R.id.affiliate_enabled)
        idle()
        assertEquals(GetProActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(settings.findViewById<Switch>(R.id.affiliate_enabled)!!.isChecked)
        assertTrue(App.preferences.getBoolean("affiliate_enabled", false))
        // Each save below has one field changed to an invalid value and is refused with its own
        // toast: the price, then cigarettes per box, then the daily count.
        settings.type(R.id.price_per_box, "abc")
        settings.click(R.id.save)
        assertEquals(home.getString(R.string.invalid_amount), ShadowToast.getTextOfLatestToast())
        settings.type(R.id.price_per_box, "5")
        settings.type(R.id.cigarettes_per_box, "")
        settings.click(R.id.save)
        assertEquals("Invalid cigarette per box", ShadowToast.getTextOfLatestToast())
        settings.type(R.id.cigarettes_per_box, "20")
        settings.type(R.id.cigarettes_count, "x")
        settings.click(R.id.save)
        assertEquals("Invalid cigarettes", ShadowToast.getTextOfLatestToast())
        idle()
        // None of the refused saves was stored: the fixture's 8.0 box price remains.
        assertEquals(8.0, storedPatient()!!.boxPrize, 0.0)
    }

    @Test
    fun pickedLanguageIsStoredAndTheHomeScreenRestartsInIt() {
        val (home, settings) = openSettings()
        // Tapping the language row starts LanguagePickerActivity, which the test builds from the
        // recorded intent.
        settings.click(R.id.language)
        val intent = shadowOf(home).nextStartedActivity
        val picker = Robolectric.buildActivity(LanguagePickerActivity::class.java, intent).setup().get()
        idle()
        val items = picker.findViewById<android.support.v7.widget.RecyclerView>(R.id.languages)!!
        (0 until items.childCount).map { items.getChildAt(it) as TextView }.first { it.text == "Deutsch" }.performClick()
        idle()
        assertEquals("de", App.localeHelper().currentLocale())
        val restart = shadowOf(picker).nextStartedActivity
        // Masks the flags so only CLEAR_TASK and NEW_TASK are compared; other flags on the restart
        // intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        val restarted = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        // The home screen rebuilt from the restart intent runs in the German locale.
        assertEquals("de", restarted.resources.configuration.locales[0].language)
    }
}
