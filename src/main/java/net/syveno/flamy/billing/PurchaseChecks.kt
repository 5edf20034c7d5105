package net.syveno.flamy.billing

import com.android.billingclient.api.Purchase

/** What the device's purchases and the server's subscriptions say about a product. */
object PurchaseChecks {
    /**
     * Pending purchases do not count; a null list counts as empty.
     */
    fun isPurchased(purchases: List<Purchase>?, sku: String) =
            purchases.orEmpty().any { sku in it.skus && it.purchaseState == Purchase.PurchaseState.PURCHASED }

    /**
     * Only the entitlement flag counts here, not the end time.
     */
    fun isOnServer(subscriptions: List<Subscription>?, sku: String) =
            subscriptions.orEmpty().any { it.sku == sku && it.isEntitlementActive }

    /** An old subscription can be replaced when both the device and the server hold it. */
    fun isOldSkuReplaceable(subscriptions: List<Subscription>?, purchases: List<Purchase>?, oldSku: String?) =
            oldSku != null && isOnServer(subscriptions, oldSku) && isPurchased(purchases, oldSku)
}
