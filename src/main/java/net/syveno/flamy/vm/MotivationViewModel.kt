/*
 * Runs a swipeable deck of motivation or tip cards. onFirstAttach chooses the source from the
 * launch intent: a "category" extra loads tips by tags, a "search" extra runs a search, and
 * otherwise it loads a page of motivations. Each request goes through Api with a callback that
 * reports back through the companion functions, and results are applied on the main thread. The
 * mode and shouldLoad fields decide what reload and loadMotivations do later. onProClick and
 * onResume work together so that a purchase made elsewhere causes one reload.
 */
package net.syveno.flamy.vm

import android.app.ActivityOptions
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.util.Log
import android.view.View
import android.widget.Toast
import ch.zallavan.mvvm.MvvmViewModel
import ch.zallavan.mvvm.util.MainThread
import com.crashlytics.android.Crashlytics
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import net.syveno.flamy.App
import net.syveno.flamy.concurrent.AppExecutors
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.binding.listener.MotivationActions
import net.syveno.flamy.binding.listener.MotivationClickListener
import net.syveno.flamy.binding.listener.MotivationViewActions
import net.syveno.flamy.data.Api
import net.syveno.flamy.data.model.Motivation
import net.syveno.flamy.ui.activity.BookmarksActivity
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.MotivationDetailActivity
import net.syveno.flamy.ui.activity.TipCreateActivity
import net.syveno.flamy.ui.view.CustomCard
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.item.AdItem
import net.syveno.flamy.vm.item.MotivationItem

class MotivationViewModel : MvvmViewModel(), MotivationActions,
  MotivationClickListener, MotivationViewActions {

  // 0 = tips, 1 = motivations
  var mode = 0
    private set

  /**
   * Set only by a tips intent. A reload in tips mode without a search extra dereferences it with
   * !!, so it depends on that intent having arrived first.
   */
  private var tags: String? = null

  /**
   * undo takes items from the end of this list and puts them back at the front of items. Every new
   * load clears it.
   */
  val undoList = ArrayList<Any>()
  val items = ObservableArrayList<Any>()
  /**
   * items mixes MotivationItem and AdItem, so the list is typed Any and each class is mapped to
   * its own binder.
   */
  val itemBinding = OnItemBindClass<Any>()
    .apply {
      map(MotivationItem::class.java, MotivationItemBinder(this@MotivationViewModel))
      map(AdItem::class.java, AdItemBinder(this@MotivationViewModel))
    }
  val motivations = ObservableArrayList<MotivationItem>()

  val loading = ObservableBoolean(true)
  val proRequired = ObservableBoolean(false)
  val undoEnabled = ObservableBoolean(false)
  val tipsPromoVisible = ObservableBoolean(false)
  val refreshing = ObservableBoolean(false)
  val proBanner = ObservableBoolean(false)
  val loadingEvents = MutableLiveData<Boolean>()
  val selectedMotivation = MutableLiveData<MotivationItem>()

  /**
   * Sent unchanged with each motivations request.
   */
  var page = 1

  /**
   * False after a tips or search launch, which turns loadMotivations into a no-op. Only
   * showMotivationHeader sets it back to true.
   */
  private var shouldLoad = true
  /**
   * Exposed to the callbacks through the companion adItem function.
   */
  private val adItem = AdItem()
  val titleText = ObservableField<Int>()
  val descriptionText = ObservableField<Int>()

  /**
   * Read again on every request, so a purchase takes effect from the next tips or motivations
   * call.
   */
  private val billingTier: String
    get() = if (Billing.isPro()) "pro" else "free"

  private fun resetAndLoad() {
    showMotivationHeader()
    loadMotivations()
  }

  private fun loadInBackground() {
    AppExecutors.background().execute(LoadInBackgroundTask(this))
  }

  /**
   * items is cleared before the guard. When shouldLoad is false, the list is left empty and
   * loading keeps whatever value it had.
   */
  private fun loadMotivations() {
    items.clear()
    if (!shouldLoad) return
    undoList.clear()
    loading.set(true)
    Log.d("_motivation","load motivation page:$page")
    Api.instance(activity!!).motivations(page, 1, 6, billingTier)
      .enqueue(MotivationsCallback(this))
  }

  /**
   * Switches to mode 1 and re-enables loading, so resetAndLoad must call this before
   * loadMotivations.
   */
  private fun showMotivationHeader() {
    mode = 1
    titleText.set(R.string.motivation_pro_title)
    descriptionText.set(R.string.motivation_pro_description)
    shouldLoad = true
  }

  private fun showTipsHeader() {
    mode = 0
    titleText.set(R.string.tips_pro_title)
    descriptionText.set(R.string.tips_pro_description)
  }

  /**
   * The header is set first so that mode is 0 even if this throws. Any category other than "tips"
   * throws NotImplementedError, and the "tags" extra must be present.
   */
  private fun handleTipsIntent(it: Intent) {
    showTipsHeader()
    if (it.getStringExtra("category") != "tips") {
      throw NotImplementedError("category not found")
    }
    shouldLoad = false
    items.clear()
    loading.set(true)
    tags = it.getStringExtra("tags")
    loadTips(tags!!)
  }

  /**
   * The "search" extra must be non-null. shouldLoad is cleared so that a later loadMotivations
   * cannot replace the search results.
   */
  private fun handleSearchIntent(it: Intent) {
    val search = it.getStringExtra("search")!!
    shouldLoad = false
    searchMotivations(search)
  }

  private fun showSearchIntent(it: Intent) {
    showTipsHeader()
    handleSearchIntent(it)
    shouldLoad = false
  }

  // actions

  fun openProfile() {
    activity?.let { ActivityUtils.start(it) }
  }

  /**
   * The current mode is passed as "type". Both the activity and its swipeDeck view must exist for
   * the shared-element transition.
   */
  fun openBookmarks() {
    val intent = Intent(activity, BookmarksActivity::class.java)
      .putExtra("type", mode)
    val options = ActivityOptions.makeSceneTransitionAnimation(activity!!,
      activity!!.findViewById<View>(R.id.swipeDeck), "cards")
    activity!!.startActivity(intent, options.toBundle())
  }

  /**
   * The current screen closes once the creator is started.
   */
  fun openTipCreate() {
    activity?.startActivity(Intent(activity, TipCreateActivity::class.java))
    activity?.finish()
  }

  /**
   * In mode 0, a search launch repeats the search and otherwise the stored tags are reloaded. In
   * mode 1, the call goes through loadMotivations, which still honours shouldLoad.
   */
  fun reload() {
    items.clear()
    loading.set(true)
    refreshing.set(false)
    when (mode) {
      0 -> activity?.let {
        if (it.intent.hasExtra("search")) handleSearchIntent(it.intent) else loadTips(tags!!)
      }
      else -> loadMotivations()
    }
  }

  /**
   * Restores the most recently stored item to the top of the deck. Undo is switched off only when
   * a call finds the list already empty.
   */
  fun undo() {
    if (undoList.isNotEmpty()) {
      val dto = undoList.removeAt(undoList.size - 1)
      items.add(0, dto)
    } else {
      undoEnabled.set(false)
    }
  }

  /**
   * onProClick raises proRequired for free users. If they come back as pro, the deck reloads once
   * and the flag is cleared. The background task runs on every resume.
   */
  override fun onResume() {
    super.onResume()

    if (proRequired.get() && Billing.isPro()) {
      proRequired.set(false)
      reload()
    }

    loadInBackground()
  }

  override fun onMotivationSelected(item: MotivationItem) {
    AppExecutors.background().execute(SelectMotivationTask(this, item))
  }

  /**
   * Undo is disabled whatever the outcome, because each branch either reloads or leaves the deck
   * waiting for a purchase.
   */
  fun onProClick() {
    undoEnabled.set(false)
    when {
      // Pro users in tips mode get a promo instead of a reload. Free users only get the pro flag
      // raised, so onResume can reload after a purchase.
      Billing.isPro() -> if (mode == 0) tipsPromoVisible.set(true) else loadMotivations()
      else -> proRequired.set(true)
    }
  }

  /**
   * Checks run in order, so an intent carrying both "category" and "search" is treated as tips.
   */
  override fun onFirstAttach(firstAttach: Boolean) {
    super.onFirstAttach(firstAttach)

    val intent = activity!!.intent

    when {
      intent.hasExtra("category") -> handleTipsIntent(intent)
      intent.hasExtra("search") -> showSearchIntent(intent)
      else -> resetAndLoad()
    }

  }

  override fun onDetailClick(item: MotivationItem, view: View) {
    activity?.startActivity(
      Intent(activity, MotivationDetailActivity::class.java).putExtra("item", item),
      ActivityOptions.makeSceneTransitionAnimation(activity, view, "ani_card").toBundle())
  }

  private fun searchMotivations(search: String) {
    items.clear()
    undoList.clear()

    loading.set(true)

    Log.d("_debug", "query:$search")
    Api.instance(activity!!).search(search)
      .enqueue(SearchCallback(this) )
  }

  /**
   * Unlike onDetailClick, the transition uses the clicked view's parent, so the view must sit
   * directly inside a CustomCard.
   */
  override fun onMotivationClick(item: MotivationItem, view: View) {
    activity?.let {
      val intent = Intent(activity, MotivationDetailActivity::class.java).putExtra("item", item)
      val options = ActivityOptions.makeSceneTransitionAnimation(it, view.parent as CustomCard, "ani_card")
      it.startActivity(intent, options.toBundle())
    }
  }

  override fun onProBannerClick() {
    activity?.startActivity(Intent(activity, GetProActivity::class.java))
  }

  /**
   * Static entry points for the callback and task classes that hold a reference to the view model.
   */
  companion object {

    fun adItem(vm: MotivationViewModel) = vm.adItem

    fun handleError(vm: MotivationViewModel, throwable: Throwable?) { vm.showError(throwable) }

    fun showResults(vm: MotivationViewModel, results: List<Motivation>, count: Int) {
      vm.showResultsOnUi(results, count)
    }

  }

  private fun loadTips(tag: String) {
    items.clear()
    undoList.clear()

    loading.set(true)

    Api.instance(activity!!).tips(tag, billingTier).enqueue(TipsCallback(this))

  }

  /**
   * The results are applied by ShowResultsTask, which is posted to the main thread so the
   * observable fields change there.
   */
  private fun showResultsOnUi(results: List<Motivation>, count: Int) {
    MainThread.post(ShowResultsTask(this, results, count))
  }

  /**
   * Any load error clears loading, shows a toast, reports to Crashlytics and closes the screen.
   */
  private fun showError(t: Throwable?) {
    loading.set(false)

    Toast.makeText(App.context, ResourceUtils.getString(R.string.server_error), Toast.LENGTH_LONG).show()
    Log.e("_debug", "text motivations load error:${t?.message}...")

    Crashlytics.logException(t)

    activity?.finish()
  }

}
