package net.syveno.flamy.vm.page

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.support.v4.app.FragmentActivity
import net.syveno.flamy.BR
import net.syveno.flamy.R

/** One page of the setup wizard: its layout and the texts of the back (login) and forward (start) buttons. */
open class PageItem(val layout: Int, private val loginTextRes: Int, private val startTextRes: Int) : BaseObservable() {

    /**
     * Null until onFirstAttach, so subclasses must check it before use.
     */
    protected var activity: FragmentActivity? = null

    fun onFirstAttach(activity: FragmentActivity?) {
        this.activity = activity
    }

    /**
     * Refreshes bound values. By default it does nothing.
     */
    open fun prepare() {}

    fun startText() = startTextRes

    fun loginText() = loginTextRes
}

/** A page asking for one whole number, at least 1. */
open class NumberPage(layout: Int, initial: Int) : PageItem(layout, R.string.action_prev, R.string.action_next) {
    @get:Bindable
    var value = initial
        set(value) {
            // Anything below 1 becomes 1, including 0 and negatives. For example, -5 is stored as
            // 1.
            field = maxOf(1, value)
            notifyPropertyChanged(BR.value)
        }
}

class CigarettesCountViewModel : NumberPage(R.layout.page_setup_cigarettes_count, 20)

class CigarettesPerBoxViewModel : NumberPage(R.layout.page_setup_cigarettes_per_box, 20)

class HowLongViewModel : NumberPage(R.layout.page_setup_how_long, 10)

class AgeViewModel : NumberPage(R.layout.page_setup_age, 30)

/**
 * The wizard's last page. Its start button runs the callback.
 */
class CompletePage(private val callback: Runnable) : PageItem(R.layout.page_prepare_last, R.string.action_prev, R.string.action_start) {
    fun complete() = callback.run()
}
