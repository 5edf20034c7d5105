package net.syveno.flamy.billing

import com.android.billingclient.api.Purchase

/**
 * What a purchase flow reports back to the screen that started it.
 */
interface BillingCallbacks {
    fun onSubscriptionsTransferred(subscriptions: List<Subscription>)
    fun onSubscriptionsPurchased(subscriptions: List<Subscription>)
    fun onSubscriptionsUpdated(subscriptions: List<Subscription>)
    /**
     * These lists are what Play passed and may be null.
     */
    fun onPurchaseCanceled(list: MutableList<Purchase>?)
    fun onAlreadyOwned(list: MutableList<Purchase>?)
    /**
     * Billing posts this to the main thread.
     */
    fun onPurchaseCompleted()
}
