/*
 * Play reports purchases to onPurchasesUpdated, which writes them to the billing tables;
 * refreshPurchases then rereads both tables in the background and republishes owned and the
 * LiveData lists. Manager must observe the purchase screen's lifecycle, because purchase needs the
 * client it connects. Outcomes reach the one listener a screen sets; setup results and failures go
 * to events.
 */
package net.syveno.flamy.billing

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import net.syveno.flamy.App
import net.syveno.flamy.concurrent.AppExecutors
import net.syveno.flamy.data.AppRepository
import java.util.Currency
import java.util.Locale

/**
 * Google Play Billing for the pro purchase, the ad unlock and the weekly subscription. What the user
 * owns is what the billing tables hold: a purchase completed through Play, or a subscription state
 * the server sent. Every check answers from the owned products as last read from those tables.
 */
object Billing : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Play product ids; only the weekly one is sold as a subscription.
     */
    private const val PRO = "pro"
    private const val SUBSCRIPTION = "subscription_weekly"
    private const val ADS = "unlock_ads"

    val currentPurchases = MutableLiveData<List<Purchase>>()
    val subscriptions = MutableLiveData<List<Subscription>>()
    private val created = MutableLiveData<Boolean>()
    private val events = MutableLiveData<BillingResult>()
    private var client: BillingClient? = null
    private var listener: BillingCallbacks? = null
    private val main = Handler(Looper.getMainLooper())
    /**
     * Written whole by refreshPurchases on a background thread and read by the checks from any
     * thread, so it is volatile and never changed in place.
     */
    @Volatile
    private var owned = emptySet<String>()
    @Volatile
    private var proPrice = ""

    /**
     * Fills owned from the tables on first use; until that read finishes every check answers
     * false.
     */
    init {
        refreshPurchases()
    }

    /** Connects to Play while the purchase screen lives, and reads the recorded purchases anew. */
    object Manager : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun create() {
            refreshPurchases()
            if (client == null) {
                client = BillingClient.newBuilder(App.context).setListener(Billing).enablePendingPurchases().build()
                // setValue, so the lifecycle callbacks must run on the main thread; created()
                // relies on the same.
                created.value = true
            }
            client!!.startConnection(Billing)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroy() {
            client?.endConnection()
            // Without a client, purchase reports BILLING_UNAVAILABLE until the next create.
            client = null
            created.value = false
        }
    }

    fun getInstance() = this
    fun manager() = Manager
    /**
     * Fills a missing value with false so a first observer gets one.
     */
    fun created(): LiveData<Boolean> = created.apply { if (value == null) value = false }
    fun events(): LiveData<BillingResult> = events

    fun setListener(callbacks: BillingCallbacks) {
        listener = callbacks
    }

    fun clearListener(callbacks: BillingCallbacks) {
        // Only the screen that set the listener can clear it, so an older screen's teardown keeps
        // a newer screen's listener.
        if (listener == callbacks) listener = null
    }

    fun isBillingSupported() = client?.isReady == true

    /**
     * A subscription counts only if it was active and unexpired at the last refresh; expiry is not
     * rechecked between refreshes.
     */
    fun isPro() = PRO in owned || SUBSCRIPTION in owned
    fun isAdsUnlocked() = isPro() || ADS in owned
    fun isChallengeUnlocked() = isPro()
    fun isEscapeUnlocked() = isPro()
    fun isSavingUnlocked() = isPro()
    fun isTipsUnlocked() = isPro()

    /** Whether affiliate links are shown; the user may turn them off in the settings. */
    fun isAffiliateEnabled() = App.preferences.getBoolean("affiliate_enabled", true)

    fun getCurrency(): String = Currency.getInstance(Locale.getDefault()).symbol

    /** The price of pro as Play lists it; empty while Play has not answered. */
    fun getBillingDelegate() = proPrice

    fun buyPro(activity: Activity, uid: String) = purchase(activity, uid, PRO)

    fun buySubscription(activity: Activity, uid: String) = purchase(activity, uid, SUBSCRIPTION)

    /** Starts Play's purchase flow for the product, or reports that Play billing is unavailable. */
    fun purchase(activity: Activity, uid: String, sku: String) {
        val billing = client
        if (billing == null || !billing.isReady) {
            events.value = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).build()
            return
        }
        // Any sku but the weekly one is queried as an in-app product.
        val type = if (sku == SUBSCRIPTION) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP
        billing.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(type).build()) { result, details ->
            val detail = details?.firstOrNull()
            // The callback may come off the main thread: a missing product posts its result, while
            // the flow launches on the UI thread with uid as the purchase's account id.
            if (detail == null) events.postValue(result)
            else activity.runOnUiThread {
                billing.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(detail).setObfuscatedAccountId(uid).build())
            }
        }
    }

    /** Reads the owned products from the billing tables. */
    fun refreshPurchases() = AppExecutors.background().execute {
        val database = AppRepository.database
        val purchases = database.purchasesStatusDao().getAll()
        val subs = database.subscriptionStatusDao().getAll()
        val now = System.currentTimeMillis()
        // Example: a Purchase row for unlock_ads plus an active weekly row ending in an hour give
        // owned {unlock_ads, subscription_weekly}, so isPro is true.
        owned = purchases.map { it.sku }.toSet() +
                subs.filter { it.isEntitlementActive && it.activeUntilMillisec > now }.map { it.sku }
        currentPurchases.postValue(purchases.map { it.toPurchase() })
        subscriptions.postValue(subs.map { it.toSubscription() })
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        events.postValue(result)
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Fetches the pro price once setup succeeds; on failure or without details it stays
            // empty.
            client?.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(listOf(PRO)).setType(BillingClient.SkuType.INAPP).build()) { _, details ->
                proPrice = details?.firstOrNull()?.price ?: ""
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.w("Billing", "Play billing service disconnected")
    }

    /** Records completed purchases in the billing tables and tells the purchase screen. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> AppExecutors.background().execute {
                // Pending purchases are skipped; only completed ones are stored.
                purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach {
                    for (sku in it.skus) {
                        // A weekly purchase is stored active until Long.MAX_VALUE, so it stays
                        // owned until a server state for its sku replaces the row; other skus
                        // become one-time rows.
                        if (sku == SUBSCRIPTION) AppRepository.database.subscriptionStatusDao()
                                .insert(SubscriptionStatus(sku, it.purchaseToken, true, Long.MAX_VALUE, true))
                        else AppRepository.database.purchasesStatusDao().insert(OneTimePurchaseStatus(sku, it.purchaseToken, it.purchaseTime))
                    }
                }
                // Queued after the inserts finish, so the reread sees them.
                refreshPurchases()
                // Posted to the main thread; the reread may still be running when the listener
                // hears of it.
                main.post { listener?.onPurchaseCompleted() }
            }
            // Cancel and already-owned go straight to the current listener, if any; other failures
            // reach events.
            BillingClient.BillingResponseCode.USER_CANCELED -> listener?.onPurchaseCanceled(purchases)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> listener?.onAlreadyOwned(purchases)
            else -> events.postValue(result)
        }
    }
}
