/*
 * Each resume runs BookmarkCardsTask on the background executor. The task reads the bookmark
 * table, then on the main thread replaces the contents of items and reports through emptyState
 * whether any bookmark came back. Taps reach onMotivationClick because every row is bound with
 * this view model as its listener.
 */
package net.syveno.flamy.vm

import android.app.ActivityOptions
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.databinding.ObservableArrayList
import android.view.View
import ch.zallavan.mvvm.MvvmViewModel
import ch.zallavan.mvvm.util.TaskExecutor
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.binding.listener.MotivationClickListener
import net.syveno.flamy.ui.activity.MotivationDetailActivity
import net.syveno.flamy.vm.item.MotivationItem

/** The bookmarked motivations and tips, read anew on each resume; a tap opens one. */
class BookmarksViewModel : MvvmViewModel(), MotivationClickListener {
  val items = ObservableArrayList<MotivationItem>()
  /**
   * The row layout receives the item as BR.item and this view model as BR.listener, so each card's
   * tap calls onMotivationClick.
   */
  val itemBinding: ItemBinding<MotivationItem> = ItemBinding.of<MotivationItem>(BR.item, R.layout.item_bookmark_card)
      .bindExtra(BR.listener, this)
  private val emptyState = MutableLiveData<Boolean>()

  fun getEmptyState(): LiveData<Boolean> = emptyState

  override fun onResume() {
    super.onResume()
    TaskExecutor.execute(BookmarkCardsTask(items, emptyState::setValue))
  }

  override fun onMotivationClick(item: MotivationItem, view: View) {
    // The tapped card view is the shared element named ani_card, so the detail screen can animate
    // from it. The item itself travels as the "item" extra.
    activity?.startActivity(Intent(activity, MotivationDetailActivity::class.java).putExtra("item", item),
        ActivityOptions.makeSceneTransitionAnimation(activity, view, "ani_card").toBundle())
  }
}
