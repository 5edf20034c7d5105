/*
 * Builds the texts, icon and colour of one future-state page from a badge's current value. That
 * value is read once in the constructor, so the page stays fixed until a new instance is made.
 */
package net.syveno.flamy.vm.item

import android.databinding.BaseObservable
import net.syveno.flamy.R
import net.syveno.flamy.data.BadgeManager
import net.syveno.flamy.data.BadgeTemplate
import net.syveno.flamy.util.ResourceUtils

/** One page of the future pager: a health state, whether and when it is reached. */
class ItemViewModel(val badge: BadgeManager.BadgeExecutor, template: BadgeTemplate) : BaseObservable() {
    val title = ResourceUtils.getString(template.title)
    val text = ResourceUtils.getString(template.description)
    private val value = badge.currentValue()
    val levelIcon = badge.icon(value)
    val accentColor = if (value >= badge.threshold) R.color.colorAccent else R.color.colorGray
    val startLabel = R.string.action_start
    val loginLabel = R.string.action_login
    /**
     * When the threshold is not met, the remaining amount is formatted into label_state_in; e.g.
     * threshold 20 and value 5 format execute(15).
     */
    val timeString: String = if (value >= badge.threshold) ResourceUtils.getString(R.string.label_state_reached)
            else ResourceUtils.getString(R.string.label_state_in).format(badge.execute(badge.threshold - value))
}
