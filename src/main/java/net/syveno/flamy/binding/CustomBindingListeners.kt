package net.syveno.flamy.binding

import android.databinding.InverseBindingListener
import android.widget.CalendarView
import net.syveno.flamy.vm.item.ExpandableHtml

/** The one date listener of a CalendarView: the layout's listener, then the two-way binding's. */
class CalendarDateChangeListener(
    private val listener: CalendarView.OnDateChangeListener?,
    private val change: InverseBindingListener?
) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        // The layout's own listener runs first, then the two-way binding reads the date back.
        // Either may be null.
        listener?.onSelectedDayChange(view, year, month, dayOfMonth)
        change?.onChange()
    }
}

/** Reports whether an EllipsisTextView is cut off to its ExpandableHtml. */
class ExpandableHtmlListener(private val expandableHtml: ExpandableHtml) : (Boolean) -> Unit {
    /**
     * Passes the flag straight on and returns whatever onRender returns.
     */
    override fun invoke(ellipsized: Boolean) = expandableHtml.onRender(ellipsized)
}
