/*
 * Listeners for SettingsViewModel. The date and time pickers write into the quit Calendar and
 * refresh its texts, and the cache callback fills the form from the patient. The save callback
 * ends saving and closes the dialog, and the cigarettes count callback recomputes the quit date
 * and time on every change.
 */
package net.syveno.flamy.vm

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.databinding.Observable
import android.widget.DatePicker
import android.widget.TimePicker
import java.util.Calendar
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.ui.activity.MainActivity

class QuitDateListener(private val vm: SettingsViewModel) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Calendar.set(year, month, day) keeps the hour and minute already set. The month is
        // zero-based, just as DatePicker delivers it.
        vm.quit.set(year, month, dayOfMonth)
        vm.updateQuitDateTexts()
    }
}

class QuitTimeListener(private val vm: SettingsViewModel) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // Only the hour and minute change; the date and seconds stay as they were.
        vm.quit.set(Calendar.HOUR_OF_DAY, hourOfDay)
        vm.quit.set(Calendar.MINUTE, minute)
        vm.updateQuitDateTexts()
    }
}

class SaveCallback(private val vm: SettingsViewModel) : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
        vm.saving.set(false)
        (vm.activity as? MainActivity)?.getModel()?.onSmokeStateChanged()
        vm.dismissDialog()
    }
}

/** Fills the form from the cached patient; the quit plan can be changed once set up, except while slowing down. */
class CacheCallback(private val vm: SettingsViewModel) : (Patient?) -> Unit {
    override fun invoke(patient: Patient?) {
        vm.saving.set(false)
        // saving is cleared before this check, so a null patient still ends the spinner but leaves
        // the form untouched.
        patient ?: return
        patient.quitTime?.let { vm.quit.time = it }
        vm.cigarettesCount.set(patient.cigarettesSmokedPerDay.toString())
        vm.cigarettesPerBox.set(patient.cigarettesProBox.toString())
        vm.pricePerBox.set(patient.boxPrize.toString())
        vm.unitLabel.set(Billing.getCurrency())
        // isPremiumAvailable carries this editability, and the hint text is chosen from it.
        val editable = patient.quitTime != null && AppRepository.state != AppRepository.SessionState.SLOW_DOWN
        vm.isPremiumAvailable.set(editable)
        vm.hintRes.set(if (editable) R.string.hint_change_settings else R.string.hint_slow_down_change_settings)
        vm.updateQuitDateTexts()
    }
}

class CigarettesCountCallback(private val vm: SettingsViewModel) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) = vm.updateQuitDateTime()
}
