package net.syveno.flamy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CalendarView

class CustomCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CalendarView(context, attrs, defStyleAttr) {

    var onCalendarChanged : OnCalendarChanged? = null


    init {
        // The listener is handed this view so that date changes can reach onCalendarChanged; with
        // no listener set, a change has no effect.
        setOnDateChangeListener(CalendarDateChangeListener(this))
    }

    interface OnCalendarChanged {
        fun onDate(date: Long)
    }
}
