/*
 * Wraps the platform calendar so that a picked day reaches one optional callback as a single
 * millisecond timestamp, with no year, month and day to pass on.
 */
package net.syveno.flamy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CalendarView
import java.util.GregorianCalendar

class CustomCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CalendarView(context, attrs, defStyleAttr) {

    /**
     * Stays null until a caller sets it, and picks made while it is null are dropped.
     */
    var onCalendarChanged : OnCalendarChanged? = null


    init {
        // The listener reads onCalendarChanged at each pick, so setting it later still takes
        // effect.
        setOnDateChangeListener(CalendarDateChangeListener(this))
    }

    /**
     * Gets the timestamp that the listener builds from the picked date.
     */
    interface OnCalendarChanged {
        fun onDate(date: Long)
    }
}

/** Passes a picked day to the view's onCalendarChanged as epoch millis of its local midnight. */
class CalendarDateChangeListener(private val calendar: CustomCalendarView) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        calendar.onCalendarChanged?.onDate(GregorianCalendar(year, month, dayOfMonth).timeInMillis)
    }
}
