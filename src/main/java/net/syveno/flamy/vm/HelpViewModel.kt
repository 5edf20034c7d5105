/*
 * Drives the help screen, which holds a fixed list of six symptom entries and a list of motivation
 * cards. Both lists are bound through layouts that get this view model as their click listener.
 * Tapping a symptom opens the tips list filtered by a tag tied to that symptom, and tapping a card
 * opens its detail with a shared-element transition. Motivations are reloaded on every resume: an
 * empty list triggers the fetch task, otherwise the load task runs, each handed this view model
 * through TaskExecutor.
 */
package net.syveno.flamy.vm

import android.app.ActivityOptions
import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.view.View
import ch.zallavan.mvvm.MvvmViewModel
import ch.zallavan.mvvm.util.TaskExecutor
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.binding.listener.HelpItemClickListener
import net.syveno.flamy.binding.listener.MotivationClickListener
import net.syveno.flamy.ui.activity.MotivationActivity
import net.syveno.flamy.ui.activity.MotivationDetailActivity
import net.syveno.flamy.ui.activity.TipCreateActivity
import net.syveno.flamy.vm.item.HelpItem
import net.syveno.flamy.vm.item.MotivationItem

class HelpViewModel : MvvmViewModel(), HelpItemClickListener, MotivationClickListener {
  val helpItems = ObservableArrayList<HelpItem>()
  val helpItemBinding: ItemBinding<HelpItem> = ItemBinding.of<HelpItem>(BR.item, R.layout.item_help)
      .bindExtra(BR.listener, this)

  val motivationItems = ObservableArrayList<MotivationItem>()
  val motivationItemBinding: ItemBinding<MotivationItem> = ItemBinding.of<MotivationItem>(BR.item,
      R.layout.item_bookmark_card).apply {
    bindExtra(BR.listener, this@HelpViewModel)
  }

  val emptyState = ObservableBoolean(false)

  override fun onHelpItemClick(item: HelpItem) {
    // The match is on the title resource id, so each of the six titles added in onViewModelCreated
    // gets its own tag. Any other title falls to the else branch.
    val tag = when (item.title) {
      R.string.item_title_help_tiredness_fatigue -> "5b73ef7e74f77200041de965"
      R.string.item_title_help_bad_mood -> "5b65f0d8819b2b0004163c8a"
      R.string.item_title_help_craving -> "5b7543653f38600004525302"
      R.string.item_title_help_increased_appetite -> "5b73dfafaa11430004270946"
      R.string.item_title_help_increased_irritability -> "5b7533853f386000045252fe"
      R.string.item_title_help_sleep_disturbance -> "5b753e463f38600004525300"
      else -> ""
    }

    activity?.startActivity(Intent(activity, MotivationActivity::class.java)
        .putExtra("category", "tips")
        .putExtra("tags", tag))
  }

  override fun onMotivationClick(item: MotivationItem, view: View) {
    activity?.startActivity(Intent(activity, MotivationDetailActivity::class.java).apply {
      // The item travels as an intent extra. The clicked view is paired with the transition name
      // ani_card so the card animates into the detail screen.
      putExtra("item", item)
    }, ActivityOptions.makeSceneTransitionAnimation(activity, view, "ani_card").toBundle())

  }

  private fun loadMotivations() {
    // The size check chooses between the two tasks, so a list that is still empty after creation
    // leads to the fetch task.
    if (motivationItems.size == 0) {
      fetchMotivations()
    } else {
      TaskExecutor.execute(HelpMotivationsLoadTask(this))
    }
  }

  private fun fetchMotivations() {
    TaskExecutor.execute(HelpMotivationsFetchTask(this))
  }

  override fun onResume() {
    super.onResume()
    loadMotivations()
  }

  override fun onViewModelCreated() {
    super.onViewModelCreated()

    // The entries are added once, at creation, and this order is the order in the bound list.
    with(helpItems) {
      add(HelpItem(R.string.item_title_help_craving, "\uD83D\uDEAC"))
      add(HelpItem(R.string.item_title_help_tiredness_fatigue, "\uD83D\uDE34"))
      add(HelpItem(R.string.item_title_help_increased_appetite, "\uD83C\uDF54"))
      add(HelpItem(R.string.item_title_help_bad_mood, "\uD83D\uDE24"))
      add(HelpItem(R.string.item_title_help_increased_irritability, "\uD83D\uDE21"))
      add(HelpItem(R.string.item_title_help_sleep_disturbance, "\uD83D\uDE2B"))
    }
  }

  fun openTipCreate() {
    activity?.startActivity(Intent(activity, TipCreateActivity::class.java))
  }
}
