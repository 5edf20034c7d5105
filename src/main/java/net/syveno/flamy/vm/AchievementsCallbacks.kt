/*
 * Holds the helpers the achievements screen hands to its list, loader and listeners, each acting
 * back on one AchievementsViewModel. LoadBadgesTask builds all rows where it runs and then posts
 * them to the main thread. The span lookup and item binding lay those rows out, while the
 * Firestore, patient and ad callbacks feed more data into the view model.
 */
package net.syveno.flamy.vm

import android.os.Handler
import android.os.Looper
import android.support.v7.widget.GridLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import lib.log.ext.logDebug
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.data.BadgeManager.BadgeRepository
import net.syveno.flamy.data.model.Achievement
import net.syveno.flamy.data.model.Patient
import net.syveno.flamy.data.sql.OfflineBadge
import net.syveno.flamy.data.sql.toItem
import net.syveno.flamy.vm.item.AchievementHeaderItem
import net.syveno.flamy.vm.item.BadgeItem

/** Badges sit two to a row; headers and ad rows take the full width. */
class AchievementSpanLookup(private val vm: AchievementsViewModel) : GridLayoutManager.SpanSizeLookup() {
    /**
     * getOrNull makes an out-of-range position full width instead of throwing.
     */
    override fun getSpanSize(position: Int) = if (vm.items.getOrNull(position) is BadgeItem) 1 else 2
}

/** Picks each row's layout: category header, badge (taps go to the view model) or the (empty) native ad container. */
class AdItemBinding(private val vm: AchievementsViewModel) : OnItemBind<Any> {
    override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: Any) {
        // clearExtras comes first because one ItemBinding serves every row, so a badge's listener
        // extra must not carry over to header or ad rows.
        when (item) {
            is BadgeItem -> itemBinding.clearExtras().set(BR.item, R.layout.item_achievement).bindExtra(BR.badgeListener, vm)
            is AchievementHeaderItem -> itemBinding.clearExtras().set(BR.item, R.layout.item_achievememt_header)
            else -> itemBinding.clearExtras().set(ItemBinding.VAR_NONE, R.layout.banner_ad_container)
        }
    }
}

class PatientCallback(private val vm: AchievementsViewModel) : (Patient?) -> Unit {
    override fun invoke(patient: Patient?) = vm.patient.set(patient)
}

/**
 * Lists every badge by category, earned ones from Room (offlineBadge), with a header "earned/all"
 * and, when ads are shown, an ad row after each category.
 */
class LoadBadgesTask(private val vm: AchievementsViewModel, private val badgeDate: Boolean, private val showAds: Boolean) : Runnable {
    override fun run() {
        // Earned badges keyed by template id; a badge with no entry is shown as not earned.
        val earned = AppRepository.database.badgeDao().getEarned().associateBy { it.templateId }
        val rows = ArrayList<Any>()
        var earnedCount = 0
        // Categories appear in the order groupBy first meets them.
        BadgeRepository.badges().values.groupBy { BadgeRepository.getTemplate(it.id).category }.forEach { (category, badges) ->
            val items = badges.map {
                (earned[it.id] ?: OfflineBadge("", it.id, category, it.threshold, it.execute(it.threshold), 0L, false)).toItem(badgeDate)
            }
            // archived marks an earned item; for example, 3 of 8 archived gives the header 3/8.
            val reached = items.count { it.archived }
            earnedCount += reached
            // The category indexes CATEGORY_TITLES, so it must be 0, 1 or 2.
            rows.add(AchievementHeaderItem(CATEGORY_TITLES[category], "$reached/${items.size}"))
            rows.addAll(items)
            if (showAds) rows.add(AchievementsViewModel.NativeAdItem())
        }
        // Rows are built first and only then swapped into the view model on the main looper.
        Handler(Looper.getMainLooper()).post {
            vm.items.clear()
            vm.items.addAll(rows)
            vm.lockedCount = earnedCount
            vm.loading.set(false)
            // Ads load only after the ad rows exist.
            if (showAds) vm.loadAds()
        }
    }

    companion object {
        private val CATEGORY_TITLES = intArrayOf(R.string.title_badges_health, R.string.title_badges_future, R.string.title_badges_money)
    }
}

class AchievementCallback(private val vm: AchievementsViewModel) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // A null snapshot is ignored; each document is applied in turn.
        value?.forEach { vm.applyAchievement(it.toObject(Achievement::class.java)) }
    }
}

class NativeAdLoadedListener(private val vm: AchievementsViewModel) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        // Each loaded ad is queued, then insertAds is asked to place the queued ads.
        vm.nativeAds.add(ad)
        vm.insertAds()
    }
}

/** Unfilled ad rows stay hidden. */
class AdFailedListener(private val vm: AchievementsViewModel) : AdListener() {
    /**
     * A failure is only logged with its error code.
     */
    override fun onAdFailedToLoad(errorCode: Int) = vm.logDebug("achievement ads not loaded: $errorCode")
}

/** Dispatched when a badge not earned yet is tapped. */
object LockedBadgeAction
