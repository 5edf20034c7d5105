package net.syveno.flamy.billing

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A subscription as the server last reported it; local marks one bought on this device.
 */
@Entity(tableName = "subscriptions")
data class SubscriptionStatus(@PrimaryKey var sku: String,
                              var purchaseToken: String,
                              var isEntitlementActive: Boolean,
                              var activeUntilMillisec: Long,
                              var isLocalPurchase: Boolean) {

    /**
     * Drops isLocalPurchase, so a Subscription cannot tell where it was bought.
     */
    fun toSubscription() = Subscription(sku, purchaseToken, isEntitlementActive, activeUntilMillisec)
}
