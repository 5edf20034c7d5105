/*
 * Builds a list of badge-based state items and shows how far the user has progressed through them,
 * animating both the overall figures and each item. On first attach it asks AppRepository for the
 * cached patient and method, passing listeners that hold this view model. refresh rebuilds the
 * items from BadgeManager, and updateProgress recomputes percentages over whatever items are
 * present. So refresh must run before updateProgress, or progress is computed over an empty list.
 * totalPercent and completedCount are scratch totals that are reset on every computation.
 */
package net.syveno.flamy.vm

import android.animation.ValueAnimator
import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.view.animation.AccelerateInterpolator
import ch.zallavan.mvvm.MvvmViewModel
import com.google.firebase.firestore.Source
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.BadgeManager
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.ui.activity.FutureActivity
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.util.progressPercent
import net.syveno.flamy.vm.item.StateItem
import java.util.Date

class HealthViewModel : MvvmViewModel() {
  private var totalPercent = 0
  private var completedCount = 0

  val patient = ObservableField<Patient>()

  val items = ObservableArrayList<Any>()
  val itemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>().apply {
    map(StateItem::class.java, BR.item, R.layout.item_state)
  }

  val progressText = ObservableField<String>()
  val percentText = ObservableField<String>()

  lateinit var method: Method

  private fun loadBadges() {
    // Clearing first makes each refresh replace the list rather than append to it.
    items.clear()
    val badges = BadgeManager.BadgeRepository.badges()
    // Each badge is paired with its template, and only templates of category 0 or 1 become items.
    // Each item's icon is picked from the badge's current value.
    val stateItems = badges.map { it.value }
        .map { it to BadgeManager.BadgeRepository.getTemplate(it.id) }
        .filter { (_, template) ->
          with(template) {
            category == 0 || category == 1
          }
        }
        .map { (it, template) ->
          with(template) {
            StateItem(ResourceUtils.getString(title), ResourceUtils.getString(description), it.icon(it.currentValue()), it)
          }
        }

    items.addAll(stateItems.sortedWith(StateItemComparator()))
  }

  // Entry points for the repository callbacks.
  fun refresh() {
    loadBadges()
  }

  fun updateProgress(method: Method) {
    computeProgress(method)
  }

  private fun computeProgress(method: Method) {
    totalPercent = 0
    completedCount = 0

    val stateItems = items.filterIsInstance<StateItem>()
    stateItems.forEach {
      computeItemPercent(it, method)
    }

    // Each item adds a whole percent, so the average is an integer division: three items at 100,
    // 50 and 0 give 150 / 3 = 50. Before any StateItem is loaded it shows 0.
    animatePercentText(if (stateItems.isEmpty()) 0 else totalPercent / stateItems.size)
    // completedCount counts only items at exactly 100, so items at 100, 50 and 0 animate the text
    // toward one of three.
    animateProgressText(completedCount, stateItems.size)
  }

  private fun animatePercentText(value: Int) {
    // The text is reset to 0% first, then the animator climbs to the value over 2.5 s, speeding up
    // as it goes.
    percentText.set("0%")

    ValueAnimator.ofInt(0, value).apply {
      addUpdateListener(PercentAnimator(this@HealthViewModel))
      interpolator = AccelerateInterpolator(1.5f)
      duration = 2500L
    }.start()
  }

  private fun computeItemPercent(stateItem: StateItem, method: Method) {
    // The quit date must be set, since a null value throws here. Progress counts only once the
    // quit date is on or before the start of today. Before that, each item is set to 0 and adds
    // nothing to the total.
    val quitDate = method.quitDate!!
    if (quitDate.time <= DateHelper.startOfDay(Date()).time) {
      val perc = progressPercent(
          stateItem.excecutor, method, stateItem.excecutor.currentValue()).toInt()
      totalPercent += perc
      animateItem(stateItem, perc)
      if (perc == 100) completedCount++
    } else {
      stateItem.perc = 0
    }
  }

  private fun animateItem(stateItem: StateItem, percent: Int) {
    val index = items.indexOf(stateItem)
    // The animation starts from the item's current percent. Each item waits 500 ms per list
    // position, so the item at index 2 begins after 1000 ms.
    ValueAnimator.ofInt(stateItem.perc, percent).apply {
      addUpdateListener(ItemPercentAnimator(stateItem, index))
      startDelay = index * 500L
      interpolator = AccelerateInterpolator(1.5f)
      duration = 2500L
    }.start()
  }

  fun observeCache() {
    AppRepository.loadPatient(Source.CACHE, PatientCacheListener(this))
    AppRepository.loadMethod(Source.CACHE, MethodCacheListener(this))
  }

  fun openFutureActivity() {
    activity?.startActivity(Intent(activity, FutureActivity::class.java))
  }

  override fun onFirstAttach(isFirst: Boolean) {
    super.onFirstAttach(isFirst)
    observeCache()
  }

  private fun animateProgressText(progress: Int, target: Int) {
    // 0 out of the target is shown at once; the completed count then animates up while the target
    // stays fixed.
    progressText.set("0/$target")

    ValueAnimator.ofInt(0, progress).apply {
      addUpdateListener(ProgressAnimator(this@HealthViewModel, target))
      interpolator = AccelerateInterpolator(1.5f)
      duration = 2500L
    }.start()
  }
}
