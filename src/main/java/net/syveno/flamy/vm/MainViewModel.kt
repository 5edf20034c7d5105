/*
 * Runs the main screen: it exposes observable fields and lists for layouts to bind to, and fills
 * them from AppRepository, Firestore snapshot listeners and two timers. startSetup is the entry
 * point after login. It loads the patient from cache and then the methods, and picking a primary
 * method attaches the savings and challenges listeners. onResume starts a one-second ticker for
 * clean-time stats, the countdown and method dates, plus a ten-second savings refresh. onPause
 * only sets paused so ticks skip their work, onDestroy cancels the timers and onCleared removes
 * the listeners. currentMethod, methods and savingItems are shared between the main thread and the
 * timer threads, and the two lists are guarded by synchronized blocks.
 */
package net.syveno.flamy.vm

import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import ch.zallavan.mvvm.MvvmViewModel
import ch.zallavan.mvvm.util.isMainThread
import ch.zallavan.mvvm.util.runDelayed
import ch.zallavan.mvvm.value

import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import common.android.extensions.isAlive
import lib.log.ext.logDebug

import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.timer

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

import net.syveno.flamy.App
import net.syveno.flamy.concurrent.AppExecutors
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.ShareHelper
import net.syveno.flamy.adapter.listener.OnBadgeClickListener
import net.syveno.flamy.adapter.listener.OnChallengeClickListener
import net.syveno.flamy.adapter.listener.OnMethodClickListener
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.data.Achievements
import net.syveno.flamy.data.Cloud
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.AppRepository.SessionState
import net.syveno.flamy.data.ShareRewards
import net.syveno.flamy.data.UpgradeCheck
import net.syveno.flamy.data.model.Achievement
import net.syveno.flamy.data.model.Challenge
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.model.Saving
import net.syveno.flamy.data.model.toObjectWithId
import net.syveno.flamy.data.model.calculateAverageLife
import net.syveno.flamy.data.model.cleanTime
import net.syveno.flamy.data.model.currentSlowDownDay
import net.syveno.flamy.data.model.getSavedCigarettes
import net.syveno.flamy.data.model.getTotalSlowDownDays
import net.syveno.flamy.data.model.getSlowDownCigarettesForToday
import net.syveno.flamy.data.model.isSlowDownMethod
import net.syveno.flamy.data.model.maxCigarettesTodayForSlowDown
import net.syveno.flamy.data.model.prizePerSecond
import net.syveno.flamy.data.model.smokeClock
import net.syveno.flamy.data.model.toObjectWithId
import net.syveno.flamy.data.sql.OfflineBadge
import net.syveno.flamy.data.sql.toItem
import net.syveno.flamy.job.ChallengeWorker
import net.syveno.flamy.job.EscapeWorker
import net.syveno.flamy.job.MyEscapeWorker
import net.syveno.flamy.job.OfflineUserStatusWorker
import net.syveno.flamy.service.MyFirebaseMessagingService
import net.syveno.flamy.ui.activity.SignUpActivity
import net.syveno.flamy.ui.activity.AvatarActivity
import net.syveno.flamy.ui.activity.BadgeActivity
import net.syveno.flamy.ui.activity.ChallengeAcceptActivity
import net.syveno.flamy.ui.activity.ChallengeActivity
import net.syveno.flamy.ui.activity.ChallengeCreateActivity
import net.syveno.flamy.ui.activity.FutureActivity
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.NicknameActivity
import net.syveno.flamy.ui.activity.RatingActivity
import net.syveno.flamy.ui.activity.SelectMethodActivity
import net.syveno.flamy.ui.activity.WelcomeActivity
import net.syveno.flamy.ui.layout.GridLayoutManager
import net.syveno.flamy.ui.view.AdvanceDrawerLayout
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.util.DateHelper
import net.syveno.flamy.util.formatMoney
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.vm.item.BadgeItem
import net.syveno.flamy.vm.item.ChallengeItem
import net.syveno.flamy.vm.item.CurrentStates
import net.syveno.flamy.vm.item.MethodItem
import net.syveno.flamy.vm.item.SavingItem

/**
 * Also receives navigation drawer selections and challenge taps from item layouts. activity comes
 * from MvvmViewModel and may be null, so methods using it with !! must only run while a screen is
 * attached.
 */
class MainViewModel : MvvmViewModel(), NavigationView.OnNavigationItemSelectedListener, OnChallengeClickListener {

    /**
     * The primary method that the stats, counter and savings updates read. It changes only through
     * setPrimaryMethod, but timer threads read it, so a null check can pass just before it is
     * cleared.
     */
    private var currentMethod: Method? = null
    private var earnedAmount: Float = 0f
    /**
     * Set by onPause and onResume; the timers keep firing but skip their work while this is true,
     * and the badge chime is not played.
     */
    private var paused = false
    private var tickerTimer: Timer? = null
    private var motivationTimer: Timer? = null
    /**
     * Listener handles for the current primary method's lists. reloadLists replaces them and
     * onCleared removes them.
     */
    private var savingsRegistration: ListenerRegistration? = null
    private var challengesRegistration: ListenerRegistration? = null

    val refreshing = ObservableBoolean(true)
    /**
     * Stays true until the first loadPatient callback in refresh.
     */
    val loading = ObservableBoolean(true)
    val dataCleared = ObservableBoolean(true)
    val showAds = ObservableBoolean(false)

    val challenges = ObservableArrayList<ChallengeItem>()
    /**
     * clearExtras and then bindExtra(listener, this) make every challenge row report taps to
     * onChallengeClicked.
     */
    val challengeItemBinding: ItemBinding<ChallengeItem> = ItemBinding.of<ChallengeItem>(BR.item, R.layout.item_challenge)
            .clearExtras()
            .bindExtra(BR.listener, this)

    val savingItems = ObservableArrayList<SavingItem>()
    /**
     * Merges the savings with one trailing String item. itemViewTypes maps String to the add
     * layout, so only the item's class matters. Changes to savingItems show through ahead of it.
     */
    val savingsAdapter = MergeObservableList<Any>().also { adapter ->
        adapter.insertList(savingItems)
        adapter.insertItem("Add")
    }
    /**
     * Held as fields so each binding pass hands the same lambda instances to the item layouts.
     */
    private val savingClickListener: (SavingItem, View) -> Unit = { item, view -> onSavingClicked(item, view) }
    private val savingRedeemListener: (SavingItem) -> Unit = { item -> redeemSaving(item) }
    /**
     * Picks the layout by the item's class: saving rows get the click and redeem callbacks, and
     * the add tile gets this view model.
     */
    val itemViewTypes: OnItemBindClass<Any> = OnItemBindClass<Any>()
            .map(SavingItem::class.java) { itemBinding, _, _ ->
                itemBinding.set(BR.item, R.layout.item_saving)
                        .bindExtra(BR.listener, savingClickListener)
                        .bindExtra(BR.onRedeem, savingRedeemListener)
            }
            .map(String::class.java) { itemBinding, _, _ ->
                itemBinding.set(BR.item, R.layout.item_saving_add)
                        .bindExtra(BR.viewModel, this)
            }

    val badges = ObservableArrayList<BadgeItem>()
    val badgeClickHandler: OnBadgeClickListener = object : OnBadgeClickListener {
        override fun onBadgeClicked(view: View, item: BadgeItem) {
            // The tapped badge travels as the "badge" extra, so BadgeItem must be storable in an
            // Intent.
            activity?.startActivity(Intent(activity, BadgeActivity::class.java).putExtra("badge", item))
        }
    }
    val badgeItemBinding: ItemBinding<BadgeItem> = ItemBinding.of<BadgeItem>(BR.item, R.layout.item_badge)
            .clearExtras()
            .bindExtra(BR.badgeListener, badgeClickHandler)

    /**
     * Opens the method screen, makes that method primary, then re-syncs from cache and refreshes
     * the state flags and header once the sync reports back.
     */
    private val methodClickHandler: OnMethodClickListener = object : OnMethodClickListener {
        override fun onMethodClicked(view: View, item: MethodItem) {
            activity?.let { it.startActivity(MethodViewModel.createIntent(it, item.method)) }
            setPrimaryMethod(item.method)
            AppRepository.sync(Source.CACHE) {
                updateStateFlags()
                updateHeader()
            }
        }
    }
    val methods = ObservableArrayList<MethodItem>()
    val methodItemBinding: ItemBinding<MethodItem> = ItemBinding.of<MethodItem>(BR.item, R.layout.item_method)
            .clearExtras()
            .bindExtra(BR.methodListener, methodClickHandler)

    val earnedText = ObservableField<String>()
    val motivationText = ObservableField<String>()
    val savedCigarettesText = ObservableField<String>()
    val lifeGainedText = ObservableField<String>()
    private val hasDaysLeft = ObservableBoolean(true)

    val daysText = ObservableField<String>()
    val hoursText = ObservableField<String>()
    val minutesText = ObservableField<String>()
    val secondsText = ObservableField<String>()
    val infoText = ObservableField<String>()

    val cigarettesToday = ObservableField<Int>(0)
    val maxCigarettesToday = ObservableField<Int>(0)
    val showSingleColumn = ObservableBoolean(true)
    /**
     * Starts as a two-column grid; updateLayout swaps it whenever the savings count changes.
     */
    val layoutManager = ObservableField<LayoutManagers.LayoutManagerFactory>(GridLayoutManager.createSpanCount(2))
    val showMultipleSavings = ObservableBoolean(false)
    private var startTime: ObservableField<Long> = ObservableField()
    var timeLeft: ObservableField<Long> = ObservableField()
    var countdownText: ObservableField<String> = ObservableField()
    val patient = ObservableField<Patient>()
    val header = ObservableField<HeaderRestart>(HeaderRestart())
    val currentStates = ObservableField<CurrentStates>()
    val restartCountdownText = ObservableField<String>()
    val showQuitted = ObservableBoolean(false)
    val showPrepare = ObservableBoolean(false)
    val showRestart = ObservableBoolean(false)
    val showRestartInfo = ObservableBoolean(false)
    val showBadgesEmpty = ObservableBoolean(false)
    val showQuitInfo = ObservableBoolean(false)
    val showSlowDown = ObservableBoolean(false)
    val showQuitOrNone = ObservableBoolean(false)
    val hasMethods = ObservableBoolean(false)
    val showUpgrade = ObservableBoolean(false)
    val setupDone = ObservableBoolean(false)
    val rating = ObservableField<Float>(0f)

    /**
     * Re-evaluates the grid from the current savings count, then recomputes the savings amounts.
     */
    private fun restartCounters() {
        updateLayout()
        updateSavings()
    }

    /**
     * Does nothing without a live activity. Otherwise it starts the welcome screen and finishes
     * the current one, so Back does not return here.
     */
    private fun openWelcome() {
        val act = activity
        if (act == null || !act.isAlive()) {
            return
        }

        activity?.startActivity(
                Intent(activity, WelcomeActivity::class.java)
                        .addFlags(0))
        activity?.finish()
    }

    /**
     * Cancels any earlier timer before creating a new one, so repeated onResume calls never stack
     * tickers. The delay of 0 makes the first tick immediate. Ticks run on the timer's own thread,
     * not the main thread.
     */
    private fun startTimers() {
        tickerTimer?.cancel()
        tickerTimer = timer("ticker", false, 0L, 1000L) {
            if (!paused) {
                updateStats()
                updateCountdown()
                updateMethodDates()
            }
        }

        motivationTimer?.cancel()
        motivationTimer = timer("update_motivation", false, 0L, 10000L) {
            if (!paused) updateSavings()
        }
    }

    /**
     * Floors the count at zero: a day already at 0 stays at 0 and is still written back.
     */
    fun onMinusCigarette() {
        val method = currentMethod ?: return
        val currentSlowDownDay = method.currentSlowDownDay
        val counter = counterOf(method)
        updateCounter(method, currentSlowDownDay, Math.max(0, counter[currentSlowDownDay] - 1))
    }

    /**
     * Needs patient to be set. With 20 cigarettes per day the toast appears from 41 onward, and
     * the count is stored in every case.
     */
    fun onPlusCigarette() {
        val method = currentMethod ?: return
        val currentSlowDownDay = method.currentSlowDownDay
        val counter = counterOf(method)
        val count = counter[currentSlowDownDay] + 1
        if (count > patient.get()!!.cigarettesSmokedPerDay * 2) {
            Toast.makeText(App.context, "really?", Toast.LENGTH_LONG).show()
        }
        updateCounter(method, currentSlowDownDay, count)
    }

    fun showLifetimeInfo() {
        AlertDialog.Builder(activity, R.style.DialogThemeDark)
                .setIcon(R.drawable.ic_heard_filled)
                .setTitle(R.string.label_more_days_of_life)
                .setMessage(ResourceUtils.getString(R.string.lifetime_explanation))
                .setPositiveButton(R.string.action_ok) { _, _ -> }
                .create().show()
    }

    /**
     * Needs daysText, hoursText and minutesText set by at least one ticker tick. The share returns
     * with request 17, which onActivityResult turns into a share reward.
     */
    fun showShareDialog() {
        ShareHelper.showShareDialog(
                activity!!,
                activity!!.findViewById<View>(R.id.main_container) as ViewGroup,
                daysText.value!!,
                hoursText.value!!,
                minutesText.value!!,
                17
        )
    }

    fun openFuture() {
        activity!!.startActivity(
                Intent(activity, FutureActivity::class.java)
        )
    }

    fun unlockAds() {
        // Needs a signed-in user, since the uid is passed to the purchase.
        Billing.getInstance().purchase(activity!!, AppRepository.auth.uid!!, "unlock_ads")
    }

    fun signOut() {
        AppRepository.auth.signOut()
        openWelcome()
    }

    /**
     * Can be called from any thread; off the main thread it re-posts itself to the main looper.
     * The new badge goes to the top of the list. The chime's player is released when it completes,
     * and badges are reloaded 1.8 seconds later.
     */
    fun onAchievementsEarned(badge: OfflineBadge) {
        Log.w("_test", "MainViewModel::onAchievementsEarned!!")
        if (isMainThread()) {
            badges.add(0, badge.toItem())
            showBadgesEmpty.set(true)
            if (!paused) {
                MediaPlayer.create(activity, R.raw.correct_answer_bell_chime_01).apply { setOnCompletionListener { it.release() } }.start()
                runDelayed(1800L) {
                    updateBadges()
                }
            }
        } else {
            Handler(Looper.getMainLooper()).post {
                onAchievementsEarned(badge)
            }
        }
    }

    /**
     * The check `!= false` treats both a missing user and an anonymous user as not logged in.
     * Login starts with request 12, and on RESULT_OK onActivityResult calls this again so the flow
     * resumes.
     */
    fun onCreateChallenge() {
        if (AppRepository.auth.currentUser?.isAnonymous != false) {
            AlertDialog.Builder(activity)
                    .setIcon(R.drawable.ic_challenge)
                    .setTitle(R.string.challenge_title_login_required)
                    .setMessage(R.string.challenge_message_login_required)
                    .setNegativeButton(R.string.action_cancel) { _, _ -> }
                    .setPositiveButton(R.string.action_login) { _, _ ->
                        activity?.startActivityForResult(Intent(activity, SignUpActivity::class.java), 12)
                    }
                    .setCancelable(false)
                    .create()
                    .show()

            return
        }

        activity!!.startActivity(Intent(activity, ChallengeCreateActivity::class.java))
    }

    /**
     * Finishes the main screen after starting the method picker, like openWelcome, and does
     * nothing without a live activity.
     */
    fun openSelectMethod() {
        val act = activity
        if (act == null || !act.isAlive()) {
            return
        }

        activity!!.startActivity(
                Intent(activity, SelectMethodActivity::class.java)
                        .addFlags(0)
        )
        activity!!.finish()
    }

    fun openNickname() {
        activity!!.startActivity(
                Intent(activity, NicknameActivity::class.java)
                        .putExtra("close_after_save", true)
        )
    }

    fun openAvatar() {
        activity!!.startActivity(
                Intent(activity, AvatarActivity::class.java)
                        .putExtra("close_after_save", true)
        )
    }

    fun openGetPro() {
        activity!!.startActivity(
                Intent(activity, GetProActivity::class.java)
        )
    }

    fun openGetProForResult() {
        activity?.startActivityForResult(
                Intent(activity, GetProActivity::class.java),
                7
        )
    }

    /**
     * Closes the drawer first. Sign-out is handled here; every other item is broadcast as a
     * navigate intent carrying its id. Returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        (activity!!.findViewById<View>(R.id.drawerLayout) as AdvanceDrawerLayout).closeDrawer(GravityCompat.START)
        if (item.itemId == R.id.action_sign_out) signOut() else App.context.sendBroadcast(Intent("net.syveno.flamy.navigate").putExtra("itemId", item.itemId))
        return true
    }

    /**
     * Resets counters only when a patient is given and none of its programs is running.
     */
    fun onRestartSmoking(patient: Patient?) {
        if (patient != null && !patient.anyProgramIsRunning) {
            restartCounters()
            Log.w("_test", "MainViewModel::onRestartSmoking")
        }
    }

    fun onChangeNick(patient: Patient) {
        Log.w("_test", "MainViewModel::onChangeNick")
        this.patient.set(patient)
    }

    fun onChangedAvatar(p: Patient) {
        Log.w("_test", "MainViewModel::onChangedAvatar")
        this.patient.set(p)
    }

    /**
     * A false argument does nothing. With true, clearing currentMethod makes the ticker's stats
     * and savings updates return early. The final restartCounters switches to the single-column
     * layout because savingItems is now empty.
     */
    fun onClearAllData(clear: Boolean) {
        if (clear) {
            Log.w("_test", "MainViewModel::onClearAllDataEvent")

            setPrimaryMethod(null)
            methods.clear()
            patient.set(null)
            badges.clear()
            challenges.clear()
            savingItems.clear()

            dataCleared.set(true)

            restartCounters()
        }
    }

    /**
     * Redeemed items ignore taps. Pro items send non-pro users to the upsell, and either way stop
     * there. Otherwise the edit screen opens with request 11 and a shared-element transition,
     * getting cashOut and quitTime in milliseconds, or 0 for both without a patient.
     */
    private fun onSavingClicked(item: SavingItem, v: View) {
        if (item.redeemed) {
            return
        }

        if (item.pro) {
            if (!Billing.isPro()) {
                openGetProForResult()
            }

            return
        }

        activity!!.startActivityForResult(
                SavingViewModel.createEditIntent(
                        activity!!, patient.get()!!.prizePerSecond,
                        item.data.id, item.data.title, item.data.price,
                        AppRepository.patient?.cashOut ?: 0.0,
                        AppRepository.patient?.quitTime?.time ?: 0L
                ), 11,
                ActivityOptions
                        .makeSceneTransitionAnimation(activity, v, "ani_motivation")
                        .toBundle())
    }

    /**
     * Same screen as an edit, but with no id or title, and without the transition.
     */
    fun openNewSaving() {
        activity!!.startActivityForResult(
                SavingViewModel.createIntent(
                        activity!!, patient.get()!!.prizePerSecond, null, null,
                        AppRepository.patient?.cashOut ?: 0.0,
                        AppRepository.patient?.quitTime?.time ?: 0L
                ), 11)
    }

    /**
     * Marks the item loading and redeemed before the cloud call so the row updates at once. The
     * whole savings list goes along with the redeemed one, and only loading is reset when the call
     * reports back.
     */
    private fun redeemSaving(item: SavingItem) {
        item.loading = true
        item.redeemed = true
        Cloud.redeem(item.data, savingItems.map { it.data }) {
            item.loading = false
        }
    }

    override fun onChallengeClicked(v: View, item: ChallengeItem) {
        val options = ActivityOptions.makeSceneTransitionAnimation(activity, v, "ani_challenge")
        activity!!.startActivity(
                Intent(activity, ChallengeActivity::class.java)
                        .putExtra("challenge", item.challenge),
                options.toBundle())
    }

    /**
     * Opens the subscription management page through a browsable view intent.
     */
    fun openSubscriptions() {
        val url = String.format(
                "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                "subscription_weekly", "net.syveno.flamy")
        activity!!.startActivityForResult(Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(url), "text/html")
                .addCategory(Intent.CATEGORY_BROWSABLE), 7)
    }

    private fun updateUpgrade() {
        showUpgrade.set(UpgradeCheck.isAvailable())
    }

    /**
     * The delay of 3 seconds applies only to showing ads; hiding them for unlocked users is
     * immediate.
     */
    fun updateAds() {
        if (Billing.isAdsUnlocked()) {
            showAds.set(false)
        } else {
            runDelayed(3000L) {
                showAds.set(true)
            }
        }
    }

    fun updateBadgesInBackground() {
        AppExecutors.background().execute {
            updateBadges()
        }
    }

    fun navigateToHealth() {
        App.context.sendBroadcast(
                Intent("net.syveno.flamy.navigate")
                        .putExtra("itemId", R.id.action_health)
        )
    }

    fun navigateToAchievements() {
        App.context.sendBroadcast(
                Intent("net.syveno.flamy.navigate")
                        .putExtra("itemId", R.id.action_achievements)
        )
    }

    /**
     * Returns with request 16, which onActivityResult turns into an invite reward whatever the
     * result code.
     */
    fun shareInvitation() {
        ShareHelper.shareText(
                activity!!,
                ResourceUtils.getString(R.string.invitation_message) + "\n" + Uri.parse("https://share.example/app"),
                ResourceUtils.getString(R.string.invitation_cta),
                16
        )
    }

    /**
     * Updates the flags from the current state at once, then reloads patient and methods from
     * server or cache.
     */
    fun onSmokeStateChanged() {
        Log.w("_test", "MainViewModel(${hashCode()})::onSmokeStateChangedReceiver")
        updateStateFlags()
        refresh(Source.DEFAULT)
    }

    /**
     * Without a uid, or when the query fails, the current list stays as it is. The lock pairs with
     * updateMethodDates on the ticker thread. AppRepository.patient must already be loaded, which
     * holds when refresh calls this.
     */
    private fun updateMethods(source: Source) {
        logDebug("_damn updateMethods, source:$source")
        if (AppRepository.auth.uid == null) {
            return
        }

        AppRepository.methods.get(source).addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }

            synchronized(methods) {
                methods.clear()
                task.result?.forEach { methods.add(MethodItem(AppRepository.patient!!, it.toObject(Method::class.java))) }
            }
            // The method made primary stays so, else the first loaded one becomes primary; an empty
            // result sets it to null.
            val primary = methods.firstOrNull { it.method.id == AppRepository.activeMethod().get()?.id } ?: methods.firstOrNull()
            setPrimaryMethod(primary?.method)
            updateHeader()
        }
    }

    /**
     * Compares with `!=`, so equality decides whether lists are reloaded. Setting the same method
     * again only refreshes the slow-down counter and the cache. Null just clears currentMethod and
     * leaves the listeners as they are.
     */
    private fun setPrimaryMethod(method: Method?) {
        val needsRefresh = currentMethod != method
        currentMethod = method

        if (method != null) {
            if (needsRefresh) {
                reloadLists()
            }

            updateSlowDownCounter()
            AppRepository.addMethodCache(method)
        }
    }

    /**
     * A null patient skips the badge update, but methods are still reloaded from the same source.
     */
    private fun refresh(source: Source) {
        logDebug("_damn refresh, source:$source")
        loading.set(true)
        AppRepository.loadPatient(source) { patient ->
            loading.set(false)
            if (patient != null) {
                updateBadgesFor(patient, source)
            }
            updateMethods(source)
        }
    }

    private fun reloadLists() {
        // Each call replaces the snapshot listeners of the previous method; onCleared removes them.
        savingItems.clear()
        savingsRegistration?.remove()
        // Ordered by sortingIndex. The error argument is ignored, so a failed snapshot leaves the
        // list empty.
        savingsRegistration = AppRepository.savings
                .orderBy("sortingIndex")
                .addSnapshotListener { snapshot, _ ->
                    // Locked together with updateSavings, which walks the same list from the
                    // motivation timer's thread.
                    synchronized(savingItems) {
                        // Each snapshot clears and rebuilds the whole list rather than applying
                        // changes.
                        savingItems.clear()
                        snapshot?.forEach { savingItems.add(SavingItem(toObjectWithId<Saving>(it))) }
                    }
                    // Runs after every snapshot so the layout follows the count: zero or one
                    // saving gives full-width rows, two or more give two columns.
                    restartCounters()
                }

        challenges.clear()
        challengesRegistration?.remove()
        challengesRegistration = AppRepository.userChallenges
                .orderBy("createdDate", Query.Direction.ASCENDING)
                .addSnapshotListener { snapshot, _ ->
                    challenges.clear()
                    snapshot?.forEach { challenges.add(ChallengeItem(it.toObject(Challenge::class.java))) }
                }
    }

    /**
     * Without a uid it sends the user to welcome. Otherwise a cache refresh fills the screen
     * first, then a server-or-cache sync schedules the escape worker once done. Badges update
     * after 2 seconds so the earlier loads can land first.
     */
    fun startSetup() {
        Log.w("_test", "MainViewModel::startSetup()")
        if (AppRepository.auth.uid == null) {
            openWelcome()
            return
        }

        methods.clear()
        refresh(Source.CACHE)
        AppRepository.sync(Source.DEFAULT) { scheduleEscapeWorker() }
        MyEscapeWorker.schedule()
        MyFirebaseMessagingService.registerToken(App.context)
        ChallengeWorker.scheduleChallenges()
        AppRepository.onSavingsChanged()
        markSetupDone()
        OfflineUserStatusWorker.schedule()
        runDelayed(2000L) {
            updateBadges()
        }
    }

    /**
     * Without a uid nothing runs, so no timers are started.
     */
    private fun refreshIfLoggedIn() {
        if (AppRepository.auth.uid == null) {
            return
        }

        updateStateFlags()
        startTimers()
        openPendingChallenge()
    }

    /**
     * The pending_challenge_id key only has to be present; it is not read or removed here.
     */
    private fun openPendingChallenge() {
        if (AppRepository.auth.uid == null) {
            return
        }

        if (App.preferences.contains("pending_challenge_id")) {
            activity?.startActivity(Intent(activity, ChallengeAcceptActivity::class.java))
        }
    }

    /**
     * Reports free or pro status to Cloud, and schedules the escape check only when an active
     * method exists.
     */
    fun scheduleEscapeWorker() {
        if (AppRepository.auth.uid == null) {
            return
        }

        if (!Billing.isPro()) {
            Cloud.onFreeUser()
        } else {
            Cloud.onProUser()
        }

        AppRepository.activeMethod().get()?.let {
            EscapeWorker.scheduleEscapeCheck(it)
        }
    }

    /**
     * The current rating goes along (0 until set), and RESULT_OK on request 14 re-checks the
     * upgrade offer.
     */
    fun onRatingResult() {
        val act = activity
        if (act != null) {
            act.startActivityForResult(
                    Intent(activity, RatingActivity::class.java).putExtra("rating", rating.get()!!),
                    14)
        }
    }

    /**
     * showBadgesEmpty is only cleared here, outside QUIT, and never set. RESTART turns on two
     * flags and QUIT turns on three.
     */
    private fun updateStateFlags() {
        if (AppRepository.state != SessionState.QUIT) {
            showBadgesEmpty.set(false)
        }
        showRestart.set(AppRepository.state == SessionState.RESTART)
        showPrepare.set(AppRepository.state == SessionState.PREPARE)
        showRestartInfo.set(AppRepository.state == SessionState.RESTART)
        showQuitted.set(AppRepository.state == SessionState.QUIT)
        showQuitInfo.set(AppRepository.state == SessionState.QUIT)
        showSlowDown.set(AppRepository.state == SessionState.SLOW_DOWN)
        showQuitOrNone.set(AppRepository.state == SessionState.QUIT)
    }

    private fun markSetupDone() {
        setupDone.set(true)
    }

    /**
     * Routes the request codes used by the launchers above; any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // back from login
            12 -> if (resultCode == Activity.RESULT_OK) {
                onCreateChallenge()
            }
            // back from rating
            14 -> if (resultCode == Activity.RESULT_OK) {
                updateUpgrade()
            }
            15 -> Billing.getInstance().refreshPurchases()
            // invitation shared
            16 -> {
                Log.d("_share", "on share return... there is a bug in android 8.1.0 ok:" + (resultCode == Activity.RESULT_OK))
                ShareRewards.add(Achievement.INVITE_TYPE)
            }
            // progress shared
            17 -> ShareRewards.add(Achievement.SHARE_TYPE)
        }
    }

    /**
     * Activates already fetched values at once. When an activity is attached it also fetches with
     * the cache expiration from resources and activates again when the fetch completes.
     */
    private fun fetchRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        setRemoteConfig(remoteConfig)
        activity?.resources?.let { resources ->
            remoteConfig.fetch(resources.getInteger(R.integer.remote_config_cache_expiration).toLong())
                    .addOnCompleteListener {
                        setRemoteConfig(remoteConfig)
                    }
        }
    }

    /**
     * Skipped when no live activity exists; activation itself runs on the background executor.
     */
    private fun setRemoteConfig(config: FirebaseRemoteConfig) {
        val act = activity
        if (act == null || !act.isAlive()) {
            return
        }

        AppExecutors.background().execute {
            config.activateFetched()
        }
    }

    /**
     * paused is cleared first so the timers started by refreshIfLoggedIn do their work on the
     * first tick. The upgrade offer is re-checked only while it is showing.
     */
    override fun onResume() {
        super.onResume()
        paused = false
        updateSavings()
        fetchRemoteConfig()
        refreshIfLoggedIn()
        updateAds()

        if (showUpgrade.get()) {
            updateUpgrade()
        }
    }

    /**
     * Timers keep running while paused; only their work is skipped.
     */
    override fun onPause() {
        paused = true
        super.onPause()
    }

    /**
     * Only the timers stop here; the snapshot listeners live until onCleared.
     */
    override fun onDestroy() {
        tickerTimer?.cancel()
        motivationTimer?.cancel()
        super.onDestroy()
    }

    override fun onCleared() {
        savingsRegistration?.remove()
        challengesRegistration?.remove()
        super.onCleared()
    }

    /**
     * Without a quit time the badges-empty flag is hidden and the flags refreshed. Otherwise the
     * patient field is set only after the sync reports back, followed by the quit handling.
     */
    private fun updateBadgesFor(patient: Patient, source: Source) {
        if (patient.quitTime == null) {
            Log.w("_test", "MainViewModel::updateBadges return... quit time is null")

            showBadgesEmpty.set(false)
            updateStateFlags()

            return
        }

        AppRepository.sync(source) {
            this.patient.set(patient)
            updateStateFlags()
            handleQuitState()
        }
    }

    /**
     * hasMethods follows the list, and the header reloads only when the repository holds a
     * patient.
     */
    private fun updateHeader() {
        hasMethods.set(!methods.isEmpty())

        val patient = AppRepository.patient
        if (patient != null) {
            header.value?.loadPatient(patient)
        }
    }

    private fun openMarket() {
        ActivityUtils.openUrl(activity!!, "market://details?id=net.syveno.flamy")
    }

    /**
     * Zero shows "0.00"; 3.5 becomes "3.50". format uses the default locale, so the decimal
     * separator can be a comma.
     */
    private fun setEarnedAmount(amount: Float) {
        earnedAmount = amount

        if (amount != 0.0f) {
            try {
                earnedText.set("%.2f".format(amount))
            } catch (npe: NullPointerException) {
                earnedText.set("0.00")
            }
        } else {
            earnedText.set("0.00")
        }
    }

    /**
     * With one saving and the add tile, both span the full width and stack. With three savings the
     * four tiles fill two rows of two.
     */
    private fun updateLayout() {
        if (savingItems.size <= 1) {
            layoutManager.set(GridLayoutManager.createLookUp(FullSpanLookup()))
            showSingleColumn.set(true)
            showMultipleSavings.set(false)
        } else {
            layoutManager.set(GridLayoutManager.createSpanCount(2))
            showSingleColumn.set(false)
            showMultipleSavings.set(true)
        }
    }

    /**
     * Amounts are clamped at zero. At 0.001 per second, a day of 86400 seconds gives 86.4; a
     * cashOut of 50 leaves 36.4, and a cashOut of 100 shows 0. The catch covers currentMethod
     * turning null between the check and its use.
     */
    private fun updateSavings() {
        val now = DateHelper.normalize(Date())
        val patient = AppRepository.patient ?: return
        if (patient.quitTime == null || currentMethod == null) {
            return
        }

        synchronized(savingItems) { savingItems.forEach { it.update(now, patient) } }
        try {
            val seconds = currentMethod!!.cleanTime() / 1000L
            motivationText.set(formatMoney(Math.max(0.0, patient.prizePerSecond * seconds - patient.cashOut)))
        } catch (e: NullPointerException) {
            // the method was cleared in the meantime
        }
    }

    /**
     * Locked against updateMethods, which replaces the list from a query callback.
     */
    private fun updateMethodDates() {
        synchronized(methods) {
            methods.forEach { it.updateDate() }
        }
    }

    /**
     * Only slow-down methods touch the counters; other methods keep the last values.
     */
    private fun updateSlowDownCounter() {
        val method = currentMethod ?: return
        if (method.isSlowDownMethod) {
            cigarettesToday.set(method.getSlowDownCigarettesForToday())
            maxCigarettesToday.set(method.maxCigarettesTodayForSlowDown)
        }
    }

    /**
     * Example: 3725000 ms left gives 3725 s, so seconds is 5, hours is 1 and minutes is 125 s / 60
     * = 2, shown as "01 : 02 : 05". Hours are not capped at 24, so 90000 s shows "25 : 00 : 00".
     */
    private fun updateCountdown() {
        val patient = AppRepository.patient ?: return
        // Prefers the slow-down start over the quit time; a patient without either has no countdown.
        val end = (patient.slowDownStartDate ?: patient.quitTime ?: return).time
        val now = DateHelper.normalize(Date()).time
        // Once the target time has passed, the countdown is pinned at zero; while preparing, the
        // state is re-synced from cache so the headers follow the quit.
        if (end <= now) {
            if (AppRepository.state == SessionState.PREPARE) AppRepository.sync(Source.CACHE) { updateStateFlags() }
            restartCountdownText.set("00 : 00 : 00")
            return
        }

        val remaining = (end - now) / 1000
        val seconds = remaining % 60
        val hours = TimeUnit.SECONDS.toHours(remaining)
        val minutes = TimeUnit.SECONDS.toMinutes(remaining - TimeUnit.HOURS.toSeconds(hours))

        restartCountdownText.set(String.format("%02d", hours) + " : " + String.format("%02d", minutes) + " : " + String.format("%02d", seconds))
    }

    /**
     * Runs once a second. Earnings are prizePerSecond times clean seconds, so 0.002 over 3600 s
     * shows "7.20". The clock parts are zero-padded to two digits.
     */
    private fun updateStats() {
        val method = currentMethod ?: return
        val patient = AppRepository.patient ?: return
        val clock = method.smokeClock()
        val seconds = method.cleanTime() / 1000L

        setEarnedAmount((patient.prizePerSecond * seconds)
                .toFloat())

        savedCigarettesText.value = patient.getSavedCigarettes(seconds).toString()

        lifeGainedText.value = "+" + "%.2f".format(patient.calculateAverageLife())

        daysText.value = "%02d".format(clock.days)
        hoursText.value = "%02d".format(clock.hours)
        minutesText.value = "%02d".format(clock.minutes)
        secondsText.value = "%02d".format(clock.seconds)

        hasDaysLeft.set(clock.days > 0L)
    }

    /**
     * The header is refreshed once the achievements report back.
     */
    private fun updateBadges() {
        Log.d("_test", "updateBadges....")
        Achievements.updateAchievements {
            updateHeader()
        }
    }

    /**
     * Outside QUIT this only hides the quitted view.
     */
    private fun handleQuitState() {
        when (AppRepository.state) {
            SessionState.QUIT -> {
                // The sync that set the QUIT state has just loaded the primary method.
                Achievements.updateQuitAchievement(AppRepository.activeMethod().get()!!) {
                    updateHeader()
                }
            }
            else -> {
                showQuitted.set(false)
            }
        }
    }

    /** A slow-down method is stored without counts; its first count makes one per day of the slow-down. */
    private fun counterOf(method: Method) = method.counter ?: ArrayList(List(method.getTotalSlowDownDays() + 1) { 0 }).also { method.counter = it }

    /**
     * Shows the count first, then stores it at the given day and writes the whole counter list to
     * the method's document. counterOf must have created the list, and day must be within it: a
     * slow-down of 6 total days gives 7 zeroed slots. The matching list item gets the same list
     * and refreshes its date.
     */
    private fun updateCounter(method: Method, day: Int, count: Int) {
        cigarettesToday.value = count
        method.counter!![day] = count
        AppRepository.methods.document(method.id).update("counter", method.counter)

        val item = methods.find { it.method.id == method.id }
        if (item != null) {
            item.method.counter = method.counter
            item.updateDate()
        }
    }

    /** Gives every item the full width of a two-column grid. */
    private class FullSpanLookup : android.support.v7.widget.GridLayoutManager.SpanSizeLookup() {
        /**
         * Returns 2 for every position, so in the two-column grid each item fills a whole row.
         */
        override fun getSpanSize(position: Int) = 2
    }
}
