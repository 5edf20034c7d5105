/*
 * Room DAO for the Purchase table; Billing reads every row and inserts one per completed product,
 * and REPLACE keeps one row per sku.
 */
package net.syveno.flamy.billing

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface OneTimePurchaseStatusDao {

  @Query("SELECT * FROM Purchase")
  fun getAll(): List<OneTimePurchaseStatus>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(vararg purchases: OneTimePurchaseStatus)
}
