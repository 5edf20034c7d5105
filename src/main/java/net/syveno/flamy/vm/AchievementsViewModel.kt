/*
 * Backs the achievements screen. `load()` is guarded by the loading flag: it reads the patient
 * from the cache and runs a background badge task, with ads enabled only when remote config turns
 * them on and `Billing` has not unlocked ad removal. `loadBadges()` builds five special badges
 * and, if a user is signed in, listens for achievement snapshots, which `applyAchievement()` folds
 * into those badges. Any assignment to `lockedCount` or `unlockedCount` recomputes
 * `totalProgress`. `loadAds()` fetches native ads, and `insertAds()` fills them into
 * `NativeAdItem` rows of `items` in order.
 */
package net.syveno.flamy.vm

import android.content.Intent
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.util.Log
import android.view.View
import ch.zallavan.mvvm.MvvmViewModel
import ch.zallavan.mvvm.dispatch.Dispatcher
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.firebase.firestore.Source
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.adapter.listener.ItemClickListener
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.concurrent.AppExecutors
import net.syveno.flamy.data.Analytics
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.model.Achievement
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.ui.activity.BadgeActivity
import net.syveno.flamy.ui.layout.GridLayoutManager
import net.syveno.flamy.ui.view.SpecialBadgeDialog
import net.syveno.flamy.util.ResourceUtils
import net.syveno.flamy.util.startActivityWithTransition
import net.syveno.flamy.vm.item.BadgeItem

class AchievementsViewModel : MvvmViewModel(), ItemClickListener {

    var adLoader: AdLoader? = null; private set

    val nativeAds = arrayListOf<UnifiedNativeAd>()
    val loading = ObservableBoolean(false)
    val patient = ObservableField<Patient>()
    val items = ObservableArrayList<Any>()

    /**
     * The setter runs `updateCounts()` on every assignment, even when the value is unchanged.
     */
    var lockedCount: Int = 0
        set(value) {
            field = value; updateCounts()
        }


    var unlockedCount: Int = 0
        set(value) {
            field = value; updateCounts()
        }

    val totalProgress = ObservableField("")
    val archivedProgress = ObservableField("0/5")
    val badges = ObservableArrayList<BadgeItem>()

    val badgeItemBinding: ItemBinding<BadgeItem> = ItemBinding.of<BadgeItem>(BR.item, R.layout.item_achievement_special).clearExtras().bindExtra(BR.badgeListener, this)

    val spanLookup = GridLayoutManager.createLookUp(AchievementSpanLookup(this))

    val adItemBinding: OnItemBind<Any> = AdItemBinding(this)




    /**
     * Counts the special badges only. With 5 badges and 2 archived, it shows "2/5" and sets
     * `unlockedCount` to 2, which refreshes `totalProgress`.
     */
    private fun updateProgress() {
        val total = this.badges.size
        val archived = this.badges.count {
            it.archived
        }

        this.archivedProgress.set("$archived/$total")
        this.unlockedCount = archived
    }

    fun load() {
        // A call made while a load is in flight returns at once, so the flag must be cleared
        // before `load()` can run again.
        if (loading.get()) {
            return
        }

        loading.set(true)
        items.clear()

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val showAds = remoteConfig.getBoolean("enabled_achievements_banner_ads") && !Billing.isAdsUnlocked()
        val badgeDate = remoteConfig.getBoolean("enable_badge_date")

        AppRepository.loadPatient(Source.CACHE, PatientCallback(this))

        AppExecutors.background().execute(LoadBadgesTask(this, badgeDate, showAds))


    }



    fun applyAchievement(achievement: Achievement) {
        // The `templateId` must match one of the badges in `badges`, or `first` throws
        // `NoSuchElementException`.
        val badge = this.badges.first { it.id == achievement.templateId }
        // A badge counts as archived once its count reaches the required count. For example, 3 of
        // 3 gives archived with "3/3", while 2 of 3 stays locked with "2/3".
        badge.archived = achievement.count >= achievement.requiredCount
        badge.number = "${achievement.count}/${achievement.requiredCount}"
        badge.updateDate(achievement.achievedDate)

        updateProgress()
    }

    /**
     * Ads are given out in list order, one per `NativeAdItem`. With 3 ads and 4 ad rows, the
     * fourth row keeps whatever ad it already had, and extra ads are left unused.
     */
    fun insertAds() {

        val ads = this.nativeAds
        var currentIndex = 0

        for (item in this.items) {
            if (item is NativeAdItem) {
                if (currentIndex < ads.size) {
                    val ad = ads[currentIndex]
                    Log.d("_badge", "ad headloine:${ad.headline}")
                    item.ad = ad
                }
                currentIndex++
            }
        }
    }

    private fun updateCounts() {
        // For example, `lockedCount` 3 and `unlockedCount` 2, with 10 badge rows and 5 badges,
        // gives "5/15".
        val total = this.lockedCount + this.unlockedCount
        // The denominator counts the badge rows of items plus the five special badges.
        val all = this.items.count { it is BadgeItem } + this.badges.size
        totalProgress.set("$total/$all")

    }


    override fun onViewModelCreated() {
        super.onViewModelCreated()

        load()
        loadBadges()
        onLoaded()

    }

    fun onLoaded() {
    }

    private fun loadBadges() {
        fun bindBadge() {
            // Clearing first keeps repeated calls from adding the five badges twice.
            this.badges.clear()

            this.badges.add(Analytics.createBadge(Achievement.ESCAPE_TYPE))
            this.badges.add(Analytics.createBadge(Achievement.SHARE_TYPE))
            this.badges.add(Analytics.createBadge(Achievement.CHALLENGE_TYPE))
            this.badges.add(Analytics.createBadge(Achievement.INVITE_TYPE))
            this.badges.add(Analytics.createBadge(Achievement.CRAVING_TYPE))

        }

        bindBadge()
        // With no signed-in user, the badges keep their default state and no listener is attached.
        if (AppRepository.auth.currentUser == null)
            return

        AppRepository.achievements().addSnapshotListener(AchievementCallback(this))

    }

    fun loadAds() {
        this.nativeAds.clear()
        // A new loader is built on each call, and `nativeAds` was just cleared, so `insertAds()`
        // starts over from the first ad.
        this.adLoader = AdLoader.Builder(activity, ResourceUtils.getString(R.string.banner_achievement_key))
                .forUnifiedNativeAd(NativeAdLoadedListener(this))
                .withAdListener(AdFailedListener(this))
                .build()

        val loader = this.adLoader!!
        // Asks for up to three native ads in a single request.
        loader.loadAds(AdRequest.Builder().addTestDevice("0705D50800557511BC18D0A55495E959").build(), 3)
    }

    /**
     * A locked regular badge dispatches `LockedBadgeAction`. A locked special badge opens a dialog
     * whose text is taken from the explanation array at index `item.id`. An archived badge opens
     * `BadgeActivity` with the item as the "badge" extra and a shared-element transition named
     * "ani_badge".
     */
    override fun onItemClick(item: BadgeItem, view: View) {
        if (!item.archived) {
            if (!item.special) Dispatcher.dispatch(LockedBadgeAction)
            else SpecialBadgeDialog.show(activity!!, activity!!.resources.getStringArray(R.array.special_badge_explanation)[item.id], item.icon, item.number)
        } else
            startActivityWithTransition(Intent(activity, BadgeActivity::class.java).putExtra("badge", item), Pair(view, "ani_badge"))
    }



    /**
     * Setting `ad` also sets `isLoaded` to whether the ad is non-null, so the binding gets change
     * notices for both the ad and the loaded state.
     */
    class NativeAdItem : BaseObservable() {
        @Bindable
        var ad: UnifiedNativeAd? = null
            set(value) {
                field = value
                notifyPropertyChanged(BR.ad)
                isLoaded = field != null
            }

        @Bindable
        var isLoaded = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.loaded)
            }
    }

}
