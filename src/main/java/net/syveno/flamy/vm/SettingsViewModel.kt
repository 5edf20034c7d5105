/*
 * Backs a settings dialog with observable fields that the layout binds to, and keeps the quit
 * moment in one shared Calendar. The date and time pickers pass their picks to listener objects
 * that hold this model, and updateQuitDateTexts turns the Calendar into the date, time and
 * combined texts. onFirstAttach fills in the sticky-milestone flag and the language label, starts
 * a cached patient load and watches the cigarette count, while onResume reads the affiliate flag
 * again. save stores the sticky flag first; when premium is available it then checks price, box
 * size and count and hands them to AppRepository with a callback, and otherwise it only closes the
 * dialog.
 */
package net.syveno.flamy.vm

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.widget.Toast
import ch.zallavan.mvvm.MvvmViewModel
import com.google.firebase.firestore.Source
import common.android.extensions.isAlive
import lib.log.ext.logDebug
import lib.log.ext.logInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.LocaleRepository
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.LanguagePickerActivity
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.util.plusDays
import net.syveno.flamy.view.dialog.SettingsDialog

class SettingsViewModel : MvvmViewModel() {

    /**
     * The one mutable record of the quit date and time: the pickers start from it and every quit
     * text is formatted from it.
     */
    internal val quit = Calendar.getInstance()

    val quitDate = ObservableField<String>()
    val quitTime = ObservableField<String>()
    val quitDateTime = ObservableField<String>()
    val cigarettesPerBox = ObservableField<String>()
    val cigarettesCount = ObservableField<String>()
    val pricePerBox = ObservableField<String>()
    val unitLabel = ObservableField<String>()
    val affiliateEnabled = ObservableBoolean((true))
    /**
     * Busy flag for save: it starts true and is set true again before the repository call, and
     * save returns at once while it is set.
     */
    val saving = ObservableBoolean((true))
    val stickyMilestones = ObservableBoolean((false))
    private val paywallShown = ObservableBoolean(false)
    val language = ObservableField<String>()
    val selectedIndex = ObservableInt(0)
    val hintRes = ObservableInt(R.string.hint_slow_down_change_settings)
    val saveEnabled = ObservableBoolean((true))
    val isPremiumAvailable = ObservableBoolean((false))

    internal fun dismissDialog() {
        // The as? cast means nothing is dismissed when the view is not a SettingsDialog; the
        // state-loss variant avoids the IllegalStateException that a commit after the host saved
        // its state would throw.
        val dialog = getView() as? SettingsDialog
        dialog?.dismissAllowingStateLoss()
    }

    private fun parsePricePerBox(): Double {
        if (pricePerBox.get().isNullOrEmpty()) {
            return 0.0
        }

        // Commas become dots, so a price typed as "4,50" parses to 4.5; text that still fails to
        // parse counts as 0.0.
        return try { pricePerBox.get()?.replace(",",".")?.toDouble() ?: 0.0 } catch (e: NumberFormatException) { 0.0 }
    }

    private fun hasValidPricePerBox(): Boolean {
        // Zero, negative and unparseable prices all fail here; for example "-3" gives -3.0.
        return parsePricePerBox() > 0.0
    }

    internal fun updateQuitDateTime() {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        // A blank or non-numeric count falls back to 0 and is still passed to plusDays.
        val cpd = try { cigarettesCount.get()?.toInt() ?: 0 } catch (e: NumberFormatException) { 0 }
        quitDateTime.set(dateFormat.format(quit.time.plusDays(cpd)))
    }

    internal fun updateQuitDateTexts() {
        logInfo("on change quit date... \$${quit.time}")
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        quitDate.set(dateFormat.format(quit.time))

        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        quitTime.set(timeFormat.format(quit.time))

        // The combined text is refreshed last, so all three texts come from the same Calendar
        // state.
        updateQuitDateTime()
    }

    fun showDatePicker() {
        // The pickers open only while the activity is alive; otherwise the tap is ignored.
        if (activity?.isAlive() == true) {
            DatePickerDialog(activity!!,
                    QuitDateListener(this),
                    quit.get(Calendar.YEAR), quit.get(Calendar.MONTH), quit.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    fun showTimePicker() {

        if (activity?.isAlive() == true) {
            TimePickerDialog(activity!!,
                    QuitTimeListener(this),
                    quit.get(Calendar.HOUR_OF_DAY),
                    quit.get(Calendar.MINUTE),
                    true
            ).show()
        }
    }

    fun save() {
        if (saving.get()) {
            return
        }
        // The sticky flag is stored before any validation, so it is kept even when the rest of the
        // save is rejected.
        App.preferences.edit().putBoolean("sticky_milestones_notification", stickyMilestones.get()).apply()
        if (isPremiumAvailable.get()) {
            if (!hasValidPricePerBox()) {
                Toast.makeText(App.context, ResourceUtils.getString(R.string.invalid_amount), Toast.LENGTH_LONG).show()
                return
            }

            val price = parsePricePerBox()
            logDebug("pricePerBox:$price")
            // Unparseable counts become 0 and are rejected just below instead of throwing.
            val cpb = try { cigarettesPerBox.get()?.toInt() ?: 0 } catch (e: NumberFormatException) { 0 }
            val cpd = try { cigarettesCount.get()?.toInt() ?: 0 } catch (e: NumberFormatException) { 0 }
            logDebug("cigarettePerBox:$cpb")
            if (cpb == 0) {
                Toast.makeText(App.context, "Invalid cigarette per box", Toast.LENGTH_LONG).show()
            } else if (cpd == 0) {
                Toast.makeText(App.context, "Invalid cigarettes", Toast.LENGTH_LONG).show()
            } else {
                // Set before the asynchronous call, so a second tap returns at the top of save.
                saving.set(true)
                AppRepository.saveSettings(quit.time, price, cpb, cpd, SaveCallback(this))
            }
        } else {
            // Without premium nothing else is saved, and the dialog just closes.
            dismissDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        affiliateEnabled.set(App.preferences.getBoolean("affiliate_enabled", true))
    }

    fun openLanguagePicker() {
        activity?.let {
            it.startActivity(Intent(activity, LanguagePickerActivity::class.java))
        }
    }

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)
        stickyMilestones.set(App.preferences.getBoolean("sticky_milestones_notification", false))
        // Reads the patient from the local cache only, and the callback receives this model.
        AppRepository.loadPatient(Source.CACHE, CacheCallback(this) )

        val locale = App.localeHelper().currentLocale()
        val label = LocaleRepository.labels[locale]
        val localized = LocaleRepository.localizedNames[locale]
        language.set("$localized  $label")
        // Later changes to the count reach CigarettesCountCallback, which holds this model.
        cigarettesCount.addOnPropertyChangedCallback(CigarettesCountCallback(this))
    }

    fun setAffiliateEnabled(flag: Boolean) {

        // Returns when the requested value is already set, so nothing is stored or launched.
        if (flag == affiliateEnabled.get()) {
            return
        }

        var selection = flag

        // Only switching off is gated: a user who is not Pro keeps it on and is sent to
        // GetProActivity, while switching on always goes through.
        if (!flag) {
            if (Billing.isPro()) {
                // this is flamyPro
            } else {
                selection = true
                activity?.let {
                    it.startActivity(Intent(activity, GetProActivity::class.java))
                }
            }
        }

        affiliateEnabled.set(selection)
        // A refused switch-off leaves the value unchanged, so the switch is told to show it again.
        affiliateEnabled.notifyChange()

        // The accepted value is what gets stored, so a refused switch-off keeps true in
        // preferences.
        App.preferences.edit().putBoolean("affiliate_enabled", selection).apply()
    }

    fun setStickyMilestones(checked: Boolean) {

        stickyMilestones.set(checked)

    }


}
