/*
 * Shows one badge: on first attach it reads the `BadgeItem` passed as the "badge" extra, copies
 * its icon and title, and computes the value text with the executor registered for that badge id.
 */
package net.syveno.flamy.vm

import android.databinding.ObservableField
import android.databinding.ObservableInt
import ch.zallavan.mvvm.MvvmViewModel
import net.syveno.flamy.R
import net.syveno.flamy.data.BadgeManager
import net.syveno.flamy.vm.item.BadgeItem

class AdvertisingViewModel : MvvmViewModel() {

    val icon = ObservableInt(R.drawable.ic_smoking_rooms)
    val title = ObservableField<String>()
    val value = ObservableField<String>()

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)

        val badge = activity!!.intent.getParcelableExtra<BadgeItem>("badge")!!
        icon.set(badge.icon)
        title.set(badge.title)

        val executor = BadgeManager.BadgeRepository.badges()[badge.id]!!
        value.set(executor.execute(badge.value))
    }

}
