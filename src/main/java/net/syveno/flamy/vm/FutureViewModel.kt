/*
 * Builds a pager from the badges whose template category is 0 or 1, ordered by ascending
 * threshold, and mirrors the selected page into observable fields for data binding. Selecting a
 * page, first page 0 from init, copies that item's labels, color, time text and icon into the
 * fields and animates progress toward the share of pages reached. ProgressAnimatorListener writes
 * each animated value back into progress, and ItemBindings binds every item to one page layout.
 */
package net.syveno.flamy.vm

import android.animation.ValueAnimator
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import ch.zallavan.mvvm.MvvmViewModel
import me.tatarka.bindingcollectionadapter2.OnItemBind
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.binding.ViewPagerBindingAdapter
import net.syveno.flamy.data.BadgeManager
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.vm.item.ItemViewModel

class FutureViewModel : MvvmViewModel(), ViewPagerBindingAdapter.OnPageSelected {
    val items = ObservableArrayList<ItemViewModel>()
    val itemBinding: OnItemBind<ItemViewModel> = ItemBindings.futureItemBinding
    private var startLabel = ObservableField(R.string.action_start)
    private var loginLabel = ObservableField(R.string.action_login)
    private var accentColor = ObservableField(R.color.colorGray)
    val currentPosition = ObservableField(0)
    private var lastPage = ObservableBoolean(false)
    val levelIcon = ObservableField<Int>()
    val timeText = ObservableField<String>()
    val progress = ObservableField<Int>()

    init {
        val futureItems: MutableList<ItemViewModel> = ArrayList()
        // The map keys are ignored; each badge's template is looked up by the badge id.
        for ((_, badge) in BadgeManager.BadgeRepository.badges()) {
            val badgeSpec = BadgeManager.BadgeRepository.getTemplate(badge.id)
            // Badges of any other category never become pages.
            if (badgeSpec.category == 0 || badgeSpec.category == 1) {
                futureItems.add(ItemViewModel(badge, badgeSpec))
            }
        }

        // Ascending by badge threshold; sortedWith is stable, so equal thresholds keep the
        // repository's order.
        val sortedItems = futureItems.sortedWith(ThresholdComparator())
        items.addAll(sortedItems)
        // Fills the fields for the first page before any user interaction.
        onPageSelected(0)
    }

    private fun animateProgress(targetProgress: Int) {
        // Starts from the current progress, or 0 before the first animation, so page changes
        // animate from the previous value.
        val animator = ValueAnimator.ofInt(progress.get()?:0, targetProgress)
        animator.addUpdateListener(ProgressAnimatorListener(this))
        animator.duration = 200
        animator.start()
    }

    private val isLastPage: Boolean
        get() {
            val currentPos = currentPosition.get()
            val max = items.size
            // True only at index size-1; a null position counts as not last.
            return currentPos != null && currentPos == max-1
        }

    fun share() {
        val activity = activity
        activity?.let {
            ActivityUtils.share(it)
        }
    }

    override fun onPageSelected(page: Int) {
        // Negative pages are ignored and leave every field unchanged.
        if (page < 0) return

        currentPosition.set(page)
        val vm = items[page]
        startLabel.set(vm.startLabel)
        loginLabel.set(vm.loginLabel)
        accentColor.set(vm.accentColor)
        lastPage.set(isLastPage)
        timeText.set(vm.timeString)
        levelIcon.set(vm.levelIcon)

        // Float division before truncation: 4 pages and page 1 give 100/4*2 = 50; 3 pages and page
        // 0 give 33.33, shown as 33.
        val newProgress = 100f/items.size * (page+1)
        animateProgress(newProgress.toInt())
    }
}

/** Pages in the order their health state is reached. */
class ThresholdComparator : Comparator<ItemViewModel> {
    override fun compare(a: ItemViewModel, b: ItemViewModel) = a.badge.threshold.compareTo(b.badge.threshold)
}

class ProgressAnimatorListener(private val vm: FutureViewModel) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The cast holds because the animator is built with ofInt.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) = vm.progress.set(animation.animatedValue as Int)
}

object ItemBindings {
    val futureItemBinding = OnItemBind<ItemViewModel> { itemBinding, _, _ -> itemBinding.set(BR.item, R.layout.page_state) }
}
