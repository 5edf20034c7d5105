/*
 * Builds the milestone list screen, with one item for each entry of MethodData.mileStones. Each
 * item holds its title, its description, its date, and whether it is the current milestone or an
 * already passed one. A "step/count" progress text goes with the list. The Method comes from the
 * intent that createIntent writes, and itemBinding has the list adapter inflate item_milestone
 * with each item bound to the item variable.
 */
package net.syveno.flamy.vm

import android.content.Context
import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import ch.zallavan.mvvm.MvvmViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.MethodData
import net.syveno.flamy.data.model.getMilestoneStep
import net.syveno.flamy.ui.activity.MilestonesActivity
import net.syveno.flamy.util.plusDays
import net.syveno.flamy.vm.item.MilestoneItem
import java.text.SimpleDateFormat
import java.util.Locale

class MilestoneViewModel : MvvmViewModel() {

    private val itemBinding = ItemBinding.of<MilestoneItem>(BR.item, R.layout.item_milestone)

    private val progress = ObservableField<String>()
    private val items = ObservableArrayList<MilestoneItem>()

    companion object {
        fun createIntent(context: Context, method: Method): Intent {
            return Intent(context, MilestonesActivity::class.java).apply {
                putExtra("method", method)
            }
        }
    }

    lateinit var method: Method

    override fun onFirstAttach(first: Boolean) {
        super.onFirstAttach(first)
        // Throws unless the intent has the "method" extra, as createIntent writes it.
        method = activity!!.intent.getParcelableExtra<Method>("method")!!
        val milestoneCount = MethodData.mileStones.size
        val step = method.getMilestoneStep()

        progress.set("$step/$milestoneCount")

        // Clearing first keeps a repeated call from adding a second set of items.
        items.clear()

        // The item at this index is marked current and every item before it as passed; with step
        // 2, items 0 and 1 are passed and item 2 is current.
        val milestonePassed = method.getMilestoneStep()
        val quitDate = method.quitDate
        // The quoted newline puts month and day on one line and the four-digit year on the next.
        val formatter = SimpleDateFormat("MMM dd'\n'yyyy", Locale.getDefault())

        // Each milestone's date is the quit date plus its duration
        MethodData.mileStones.forEachIndexed { index, milestone ->
            items.add(
                MilestoneItem(
                    milestone.title,
                    milestone.desc,
                    if (quitDate == null)
                        ""
                    else
                        // Durations are days from the quit date; a milestone without one is the quit date.
                        formatter.format(quitDate.plusDays(milestone.duration ?: 0)),
                    index == milestonePassed,
                    index < milestonePassed
                )
            )
        }
    }

    fun getItemBinding(): ItemBinding<MilestoneItem> {
        return itemBinding
    }

    fun getItems(): ObservableArrayList<MilestoneItem> {
        return items
    }

    fun getProgress(): ObservableField<String> {
        return progress
    }

    /**
     * Leaves through the activity's normal back handling, and does nothing without an attached
     * activity.
     */
    fun goBack() {
        activity?.onBackPressed()
    }
}
