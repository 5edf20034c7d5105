/*
 * Keeps the quit moment in one Calendar that setMethod and the date dialog change and prepare
 * renders into date. Each change made here ends with prepare, so the shown text follows it.
 */
package net.syveno.flamy.vm.page

import android.app.DatePickerDialog
import android.databinding.ObservableField
import android.databinding.ObservableInt
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import net.syveno.flamy.R
import net.syveno.flamy.data.model.MethodData

class QuitDateViewModel : PageItem(R.layout.page_setup_quit_date, R.string.action_login, R.string.action_start) {

    val quit: Calendar = Calendar.getInstance()
    val date = ObservableField<String>()
    val title = ObservableInt(R.string.title_setup_quit_date)

    /** Slow down needs days to cut down before the quit date, so it starts two weeks ahead. */
    fun setMethod(method: Int) {
        val slowDown = method == MethodData.METHOD_SLOW_DOWN
        title.set(if (slowDown) R.string.title_setup_quit_date_slow_down else R.string.title_setup_quit_date)
        // The shift applies only while quit is not in the future: a quit of now becomes now plus
        // 14 days, and a second call finds it ahead and leaves it.
        if (slowDown && !quit.after(Calendar.getInstance())) quit.add(Calendar.DAY_OF_YEAR, 14)
        prepare()
    }

    override fun prepare() = date.set(SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(quit.time))

    fun showDatePicker() {
        val activity = activity ?: return
        // Only year, month and day are replaced, so hour and minute stay as they were; month is
        // zero-based, as Calendar expects. Nothing opens before onFirstAttach has supplied an
        // activity.
        DatePickerDialog(activity, DatePickerDialog.OnDateSetListener { _, year, month, day ->
            quit.set(year, month, day)
            prepare()
        }, quit.get(Calendar.YEAR), quit.get(Calendar.MONTH), quit.get(Calendar.DAY_OF_MONTH)).show()
    }
}
