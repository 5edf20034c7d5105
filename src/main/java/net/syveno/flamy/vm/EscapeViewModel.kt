/*
 * Drives a 21-day escape programme screen where each day has an EscapeItem in items and an
 * ObservableInt state in dayStates, both indexed by day, and the days fall into six levels the
 * user pages through. refreshProgress starts a load chain: RefreshCallback takes the cached active
 * method and counts the days whose time has not come, then LaunchCallback reads the stored day
 * rows in the background and posts the derived states, progress and level limits to the main
 * thread. Marking a day done or undone stores the row and reruns that chain, so the observable
 * fields are rebuilt from stored rows.
 */
package net.syveno.flamy.vm

import android.content.Intent
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import ch.zallavan.mvvm.MvvmViewModel
import com.google.firebase.firestore.Source
import java.util.concurrent.TimeUnit
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.ShareHelper
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.binding.LoopClip
import net.syveno.flamy.concurrent.AppExecutors
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.Analytics
import net.syveno.flamy.data.model.Method
import net.syveno.flamy.data.model.cleanDays
import net.syveno.flamy.data.model.cleanTime
import net.syveno.flamy.data.sql.Escape
import net.syveno.flamy.ui.view.EscapeItemView
import net.syveno.flamy.ui.activity.ChallengeCreateActivity
import net.syveno.flamy.ui.activity.CravingCreateActivity
import net.syveno.flamy.ui.activity.GetProActivity
import net.syveno.flamy.ui.activity.SavingActivity
import net.syveno.flamy.util.ActivityUtils
import net.syveno.flamy.util.ResourceUtils

class EscapeViewModel : MvvmViewModel() {
    /**
     * Set by RefreshCallback from the loaded method; its clean time decides which days have become
     * available.
     */
    var selectedMethod: Method? = null
    /**
     * Index of the level page shown, kept between 0 and levelCount - 1 by nextLevel and
     * previousLevel.
     */
    var currentLevel = 0
        private set

    /**
     * Index of the chosen day; it points into both items and dayStates, and markDayDone,
     * markDayUndone and ProgressCallback use it as the day number.
     */
    var selectedIndex = 0
        private set

    /**
     * Level group of the last day whose time has come, set in LaunchCallback.
     */
    var maxLevel = 0

    /**
     * Level group of the last open day; setLevel compares the current level against it.
     */
    var maxPossibleLevels = 0

    /**
     * True when the current level lies beyond maxPossibleLevels.
     */
    var pastMaxLevel = false
        private set

    /**
     * Direction of the last page move: true after nextLevel, false after previousLevel, set even
     * when the move is refused at a bound.
     */
    var forward = false

    /**
     * Number of level pages, matching the six groups 0 to 5 that getLevelGroup returns.
     */
    private val levelCount = 6

    var onLevelChanged: ((Int) -> Unit)? = null
    var onItemSelected: ((EscapeItem) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    val lastLevel = ObservableBoolean(false)
    val firstLevel = ObservableBoolean(true)

    val loading = ObservableBoolean(false)

    val nextLevelUnlocked = ObservableBoolean(false)

    val progress = ObservableInt(0)

    val day0 = ObservableInt(0)
    val day1 = ObservableInt(0)
    val day2 = ObservableInt(0)
    val day3 = ObservableInt(0)
    val day4 = ObservableInt(0)
    val day5 = ObservableInt(0)
    val day6 = ObservableInt(0)
    val day7 = ObservableInt(0)
    val day8 = ObservableInt(0)
    val day9 = ObservableInt(0)
    val day10 = ObservableInt(0)
    val day11 = ObservableInt(0)
    val day12 = ObservableInt(0)
    val day13 = ObservableInt(0)
    val day14 = ObservableInt(0)
    val day15 = ObservableInt(0)
    val day16 = ObservableInt(0)
    val day17 = ObservableInt(0)
    val day18 = ObservableInt(0)
    val day19 = ObservableInt(0)
    val day20 = ObservableInt(0)

    val loopClip = ObservableField<LoopClip>(LoopClip("escape_focus.json", 49, 61, true, 0.35f))

    /**
     * One state per day, index equal to the day number; its 21 entries match the 21 items and the
     * 21 rows LaunchCallback seeds.
     */
    val dayStates = listOf(
            day0,
            day1, day2, day3,
            day4, day5, day6,
            day7, day8, day9,
            day10, day11, day12,
            day13, day14, day15,
            day16, day17, day18,
            day19, day20
    )

    /**
     * Count of resolved days, set in LaunchCallback.
     */
    val resolvedDay = ObservableInt(0)

    val lastDayState = ObservableInt(0)

    /**
     * One day's content; progress holds the rating set through updateProgress and stays -1 until
     * then.
     */
    class EscapeItem(
            val title: String,
            val message: String,
            val icon: Int,
            val pro: Boolean = false,
            val actionRes: Int = R.string.empty_space,
            val extra: Int = 0,
            var progress: Float = -1f
    )

    val title = ObservableField<String>()
    val message = ObservableField<String>()
    val iconRes = ObservableField<Int>()
    val buttonTextRes = ObservableField<Int>()

    val isIntro = ObservableBoolean(false)
    val greeting = ObservableField<String>()

    /**
     * Built once from two string arrays, which must each hold at least 21 entries or the lookups
     * throw.
     */
    val items: List<EscapeItem> = run {
        val titles = ResourceUtils.getStringArray(R.array.escape_titles)
        val messages = ResourceUtils.getStringArray(R.array.escape_messages)
        listOf(
                EscapeItem(titles[0], messages[0], R.drawable.ic_escape_prepare_2),
                EscapeItem(titles[1], messages[1], R.drawable.ic_escape_cravin_monster, true, R.string.title_craving),
                EscapeItem(titles[2], messages[2], R.drawable.ic_escape_prepare_6, false, R.string.action_invite_friend),
                EscapeItem(titles[3], messages[3], R.drawable.ic_challenge, true, R.string.label_challenge),
                EscapeItem(titles[4], messages[4], R.drawable.ic_saving_targets, true, R.string.title_saving),
                EscapeItem(titles[5], messages[5], R.drawable.state_nicotine, true, R.string.open_search_action),
                EscapeItem(titles[6], messages[6], R.drawable.ic_tips),
                EscapeItem(titles[7], messages[7], R.drawable.ic_escape_x),
                EscapeItem(titles[8], messages[8], R.drawable.ic_escape_drink_water),
                EscapeItem(titles[9], messages[9], R.drawable.ic_escape_2),
                EscapeItem(titles[10], messages[10], R.drawable.ic_escape_4),
                EscapeItem(titles[11], messages[11], R.drawable.ic_escape_5, true, R.string.open_search_action),
                EscapeItem(titles[12], messages[12], R.drawable.ic_escape_6, true, R.string.open_search_action),
                EscapeItem(titles[13], messages[13], R.drawable.ic_share, true, R.string.action_share),
                EscapeItem(titles[14], messages[14], R.drawable.ic_escape_8),
                EscapeItem(titles[15], messages[15], R.drawable.ic_escape_9),
                EscapeItem(titles[16], messages[16], R.drawable.ic_animal_experiment, true, R.string.open_search_action),
                EscapeItem(titles[17], messages[17], R.drawable.ic_escape_11),
                EscapeItem(titles[18], messages[18], R.drawable.ic_escape_10, true, R.string.open_search_action),
                EscapeItem(titles[19], messages[19], R.drawable.ic_escape_13),
                EscapeItem(titles[20], messages[20], R.drawable.state_physical_dependence)
        )
    }

    private fun startMethodTask(method: Method, daysLeft: Int) = AppExecutors.background().execute(LaunchCallback(this, method, daysLeft))

    /**
     * Runs on a background executor; the screen only changes after DayStateCallback posts
     * refreshProgress back.
     */
    fun setDayState(day: Int, state: Boolean) = AppExecutors.background().execute(DayStateCallback(this, day, state))

    init {
        // The intro and greeting show only until finishIntro stores this key.
        if (!App.preferences.getBoolean("key_escape_started", false)) {
            isIntro.set(true)
            AppRepository.patient?.let {
                it.nick?.let { nick ->
                    greeting.set(String.format(ResourceUtils.getString(R.string.hello_user_template), nick))
                }
            }
        }
        refreshProgress()
    }

    // The first seven items are free, the rest need a purchase
    fun isUnlocked(index: Int) = index <= 6 || Billing.isPro() || Billing.isTipsUnlocked()

    private fun executeAction(index: Int) {
        // Locked items open the purchase screen instead of their own action.
        if (!isUnlocked(index)) {
            startActivityNewTask(Intent(App.context, GetProActivity::class.java))
            return
        }
        Log.d("_escape", "executeAction:" + index)
        // Indices without a branch, such as 0 and 6, do nothing once unlocked.
        when (index) {

            1 -> startActivityNewTask(Intent(App.context, CravingCreateActivity::class.java))
            2 -> activity?.let { ActivityUtils.share(it) }
            3 -> startActivityNewTask(Intent(App.context, ChallengeCreateActivity::class.java))
            4 -> startActivityNewTask(Intent(App.context, SavingActivity::class.java))
            5 -> searchOnGoogle(ResourceUtils.getString(R.string.google_nicotine))
            11 -> searchOnGoogle(ResourceUtils.getString(R.string.google_yoga))
            12 -> searchOnGoogle(ResourceUtils.getString(R.string.google_child_labour))
            13 -> {
                // Loads the method from the cache so GetDayCallback can share the current day.
                AppRepository.loadMethod(Source.CACHE, GetDayCallback(this))
            }
            16 -> searchOnGoogle(ResourceUtils.getString(R.string.google_animal_experiments))
            18 -> searchOnGoogle(ResourceUtils.getString(R.string.google_environment))
        }
    }

    fun updateLevelFlags() {
        // Only the first and last flags are set here; nextLevelUnlocked is left to setLevel.
        firstLevel.set(currentLevel == 0)
        lastLevel.set(currentLevel == levelCount - 1)

        Log.d("_escape", "currentLevel = " + currentLevel + " maxPossibleLevels = " + maxPossibleLevels + " nextLevelUnlocked=" + (currentLevel < maxPossibleLevels))
    }

    /**
     * Time still to wait before a day opens: its unlock offset minus the method's clean time, with
     * zero clean time when no method is loaded. With a clean time worth 60 hours, day 9 gives 48 h
     * − 60 h < 0 (open) and day 10 gives 72 h − 60 h > 0 (waiting); days 0 to 7 never come out
     * positive while the clean time is not negative.
     */
    fun getRemainingTime(index: Int): Long {
        val unlockedTime = toUnlockMillis(index)
        Log.w("_escape", "unlockedTime:" + unlockedTime)
        return unlockedTime - (selectedMethod?.let { it.cleanTime() } ?: 0L)
    }

    fun refreshProgress() {
        loading.set(true)
        // When no active method exists the screen closes instead of loading.
        AppRepository.activeMethod().get()?.let {
            AppRepository.loadMethod(Source.CACHE, RefreshCallback(this))
            // Runs before the load returns, so the flags first reflect the level kept from before.
            updateLevelFlags()
        } ?: activity?.finish()
    }

    fun isDayUnlocked(day: Int): Boolean {
        // Days 0 to 7 are always open; a later day opens only if it is at most one past the last
        // resolved day, e.g. with day 9 as the last resolved day, days up to 10 are open. With no
        // resolved day, only 0 to 7 are.
        if (day <= 7) return true
        val lastResolvedDay = dayStates.lastOrNull { it.get() == EscapeItemView.STATE_RESOLVED } ?: return false
        val index = dayStates.indexOf(lastResolvedDay)
        Log.d("_escape", "lastResolvedDay - > index:" + index)
        return day <= index + 1
    }

    fun markDayDone() =
            setDayState(selectedIndex, true)

    fun markDayUndone() =
            setDayState(selectedIndex, false)

    /**
     * Does not clamp; it only refreshes the two flags derived from maxPossibleLevels, e.g. with
     * maxPossibleLevels 2, level 2 gives both flags false and level 3 gives pastMaxLevel true.
     */
    fun setLevel(level: Int) {
        currentLevel = level
        pastMaxLevel = currentLevel > maxPossibleLevels
        nextLevelUnlocked.set(currentLevel < maxPossibleLevels)
    }

    /**
     * Maps a day index to its level page: days 0–6 → 0, 7 → 1, 8–10 → 2, 11–13 → 3, 14–16 → 4, 17
     * and up → 5.
     */
    fun getLevelGroup(level: Int): Int {
        if (level < 7) return 0
        if (level == 7) return 1
        if (level <= 10) return 2
        if (level <= 13) return 3
        if (level <= 16) return 4
        return 5

    }

    fun nextLevel(): Int {
        forward = true
        val old = currentLevel
        val next = currentLevel + 1
        // At the last page the level stays and onLevelChanged does not fire.
        if (next >= levelCount) return old
        setLevel(next)
        // Flags are updated before onLevelChanged so the listener sees them.
        updateLevelFlags()
        onLevelChanged?.invoke(currentLevel)
        return currentLevel
    }

    fun previousLevel(): Int {
        forward = false
        val old = currentLevel
        val next = currentLevel - 1
        // At the first page the level stays and onLevelChanged does not fire.
        if (next < 0) return old
        setLevel(next)
        updateLevelFlags()
        onLevelChanged?.invoke(currentLevel)
        return currentLevel
    }

    /**
     * base indexes items directly, so a value outside 0 to 20 throws. A locked item shows the pro
     * teaser in the bound fields, yet onItemSelected still receives the real item.
     */
    fun selectItem(base: Int) {
        selectedIndex = base
        val item = items[base]
        if (isUnlocked(base)) {
            iconRes.set(item.icon)
            title.set(item.title)
            message.set(item.message)
            buttonTextRes.set(item.actionRes)
        } else {
            iconRes.set(R.drawable.ic_escape_jail_break)
            title.set(ResourceUtils.getString(R.string.discovered_pro_title))
            message.set(ResourceUtils.getString(R.string.pro_escape_text))
            buttonTextRes.set(R.string.upgrade_to_pro)
        }
        onItemSelected?.invoke(item)
    }

    fun finishIntro() {
        isIntro.set(false)
        // Stored so later instances skip the intro in init.
        App.preferences.edit().putBoolean("key_escape_started", true).apply()
    }

    fun isSelectedUnlocked() =
            isUnlocked(selectedIndex)

    fun executeSelected() =
            executeAction(selectedIndex)

    // Days past the first week, in milliseconds
    fun toUnlockMillis(day: Int): Long {
        // Day 10 gives 3 × 24 h = 259,200,000 ms; days before 7 give a negative value.
        return TimeUnit.HOURS.toMillis((day - 7L) * 24L)
    }

    fun searchOnGoogle(searchQuery: String) {
        val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("https://www.google.com/search?q=$searchQuery"), "text/html")
                .addCategory(Intent.CATEGORY_BROWSABLE)
        startActivityNewTask(intent)

    }

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
     * which this adds for launches through App.context.
     */
    private fun startActivityNewTask(intent: Intent) =
            App.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    fun updateProgress(progress: Float) {
        // The in-memory item changes at once; the stored rating follows in the background.
        items[selectedIndex].progress = progress
        AppExecutors.background().execute(ProgressCallback(this, progress))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 17 is the request code GetDayCallback passes when sharing.
        if (requestCode == 17) {
            Analytics.track(1)
        }
    }

    /** Takes the loaded method; the days whose time has not come yet are the days left. */
    class RefreshCallback(private val vm: EscapeViewModel) : (Method?) -> Unit {
        override fun invoke(method: Method?) {
            // Without a method the chain ends here and only the loading flag is cleared.
            if (method == null) return vm.loading.set(false)
            vm.selectedMethod = method
            // daysLeft counts days whose remaining time is positive; with the 60-hour example in
            // getRemainingTime, days 10 to 20 give 11.
            vm.startMethodTask(method, vm.dayStates.indices.count { vm.getRemainingTime(it) > 0 })
        }
    }

    /** Reads the days from Room (a row per day, made on first use) and shows their states and the levels open. */
    class LaunchCallback(private val vm: EscapeViewModel, method: Method, private val daysLeft: Int) : Runnable {
        override fun run() {
            val dao = AppRepository.database.escapeDao()
            // Seeds one row per day on first use so later reads find all 21.
            if (!dao.any()) dao.insert(*Array(vm.dayStates.size) { Escape(it) })
            val resolved = dao.getAll().filter { it.resolved }.map { it.day }
            Handler(Looper.getMainLooper()).post {
                // States must be set before the open list below, because isDayUnlocked reads them.
                vm.dayStates.forEachIndexed { day, state -> state.set(if (day in resolved) EscapeItemView.STATE_RESOLVED else EscapeItemView.STATE_INACTIVE) }
                // Open days are those whose time has come (index below size - daysLeft) and that
                // isDayUnlocked allows; with daysLeft 11 that is at most days 0 to 9.
                val open = vm.dayStates.indices.filter { it < vm.dayStates.size - daysLeft && vm.isDayUnlocked(it) }
                // The first unresolved open day gets the first-enabled state, the rest the plain
                // enabled state.
                open.filter { it !in resolved }.forEachIndexed { i, day ->
                    vm.dayStates[day].set(if (i == 0) EscapeItemView.STATE_ENABLED_FIRST else EscapeItemView.STATE_ENABLED)
                }
                vm.resolvedDay.set(resolved.size)
                // Integer percent, rounded down: 5 of 21 gives 23.
                vm.progress.set(resolved.size * 100 / vm.dayStates.size)
                // With daysLeft 11 this is the group of day 9, which is 2.
                vm.maxLevel = vm.getLevelGroup(vm.dayStates.size - daysLeft - 1)
                // With no open day this falls back to group 0.
                vm.maxPossibleLevels = vm.getLevelGroup(open.lastOrNull() ?: 0)
                // Re-applies the current level so its flags follow the new maxPossibleLevels.
                vm.setLevel(vm.currentLevel)
                vm.updateLevelFlags()
                vm.loading.set(false)
            }
        }
    }

    /** Stores a day as resolved now, or as open again, then reloads the states. */
    class DayStateCallback(private val vm: EscapeViewModel, private val day: Int, private val state: Boolean) : Runnable {
        override fun run() {
            val dao = AppRepository.database.escapeDao()
            // A missing row is created, so setting a day does not depend on the seeded rows.
            val escape = dao.get(day) ?: Escape(day)
            escape.resolved = state
            // -1 marks the day as not resolved.
            escape.resolvedAt = if (state) System.currentTimeMillis() else -1L
            dao.insert(escape)
            // Reloading rebuilds every state, the progress and the level limits from the stored
            // rows.
            Handler(Looper.getMainLooper()).post { vm.refreshProgress() }
        }
    }

    /** Stores the selected day's rating. */
    class ProgressCallback(private val vm: EscapeViewModel, private val rating: Float) : Runnable {
        /**
         * Read at construction, so the rating goes to the day selected when updateProgress ran
         * even if the selection changes before run.
         */
        private val day = vm.selectedIndex

        override fun run() {
            val dao = AppRepository.database.escapeDao()
            dao.insert((dao.get(day) ?: Escape(day)).apply { rating = this@ProgressCallback.rating })
        }
    }

    /** Shares the day of the programme the user is on; the result comes back as request 17. */
    class GetDayCallback(private val vm: EscapeViewModel) : (Method?) -> Unit {
        override fun invoke(method: Method?) {
            val activity = vm.activity ?: return
            // The shared day is the clean days plus 7, kept within 0 to 20 and made one-based: 3
            // clean days give 11, no method gives 8, and 13 or more give 21.
            val day = (7 + (method?.cleanDays() ?: 0L)).toInt().coerceIn(0, vm.dayStates.size - 1) + 1
            ShareHelper.shareText(activity, activity.getString(R.string.escape_share_text, day), activity.getString(R.string.action_share), 17)
        }
    }
}
