/*
 * Fills three observable fields from the badge extra on first attach, shares them as text, and
 * forwards close to whichever handler was set.
 */
package net.syveno.flamy.vm

import android.databinding.ObservableField
import android.databinding.ObservableInt
import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.R
import net.syveno.flamy.ShareHelper
import net.syveno.flamy.ui.activity.BadgeCloseHandler
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.item.BadgeItem

/** Detail of one earned badge, given as the "badge" extra (BadgeItem). */
class BadgeViewModel : MvvmViewModel() {
    val icon = ObservableInt()
    val title = ObservableField<String>()
    val text = ObservableField<String>()
    private var listener: BadgeCloseHandler? = null

    fun setListener(listener: BadgeCloseHandler?) {
        this.listener = listener
    }

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)
        // Throws if the activity is gone or the extra is missing, so this screen must be started
        // with a badge.
        val badge = activity!!.intent.getParcelableExtra<BadgeItem>("badge")!!
        icon.set(badge.icon)
        title.set(badge.title)
        text.set(badge.text)
    }

    fun share() {
        ShareHelper.shareText(activity!!, "${title.get()}\n${text.get()}", ResourceUtils.getString(R.string.action_share_badge), -1)
    }

    fun close() {
        // Without a handler, close does nothing.
        listener?.close()
    }
}
