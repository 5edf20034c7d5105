package net.syveno.flamy.billing

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
abstract class SubscriptionStatusDao {

  /**
   * Returns every stored row; refreshPurchases filters out the ended ones.
   */
  @Query("SELECT * FROM subscriptions")
  abstract fun getAll(): List<SubscriptionStatus>

  /**
   * One row per sku; a new state replaces the old, local flag included.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun insert(vararg subscriptions: SubscriptionStatus)

  /** Stores what the server reports for a subscription, replacing the earlier state of its sku. */
  open fun add(subscription: Subscription, isLocalPurchase: Boolean) = insert(SubscriptionStatus(subscription.sku,
      subscription.purchaseToken, subscription.isEntitlementActive, subscription.activeUntilMillisec, isLocalPurchase))
}
