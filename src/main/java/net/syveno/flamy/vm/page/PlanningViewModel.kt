/*
 * Offers the motivation_items strings as checkboxes, bound through motiveBinding, and reports the
 * ticked ones by position.
 */
package net.syveno.flamy.vm.page

import android.databinding.ObservableArrayList
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.item.CheckBoxItem

/** The patient's motives for quitting, kept as indexes into motivation_items. */
class PlanningViewModel : PageItem(R.layout.page_prepare_2, R.string.action_prev, R.string.action_next) {

    val motives = ObservableArrayList<CheckBoxItem>().apply {
        addAll(ResourceUtils.getStringArray(R.array.motivation_items).map { CheckBoxItem(it) })
    }
    val motiveBinding: ItemBinding<CheckBoxItem> = ItemBinding.of(BR.item, R.layout.item_check_box)

    /**
     * Positions follow the array's order, e.g. ticking the first and third motive gives [0, 2];
     * with none ticked the list is empty.
     */
    fun selectedMotives() = motives.indices.filter { motives[it].selected }
}
