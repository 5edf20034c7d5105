/*
 * Room data-access interface for the offlineBadge table, where a badge's deserved timestamp and
 * notified flag drive which rows each query returns.
 */
package net.syveno.flamy.data.sql

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
interface BadgeDao {

  /**
   * The REPLACE strategy means inserting a badge whose id already exists overwrites that row
   * instead of failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertAll(vararg items: OfflineBadge)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertAll(items: List<OfflineBadge>)

  @Update(onConflict = OnConflictStrategy.REPLACE)
  fun update(item: OfflineBadge)

  @Delete
  fun delete(item: OfflineBadge)

  @Query("SELECT * FROM offlineBadge WHERE id = :id")
  fun get(id: String): OfflineBadge?

  @Query("SELECT * FROM offlineBadge WHERE deserved > 0")
  fun getEarned(): List<OfflineBadge>

  @Query("SELECT * FROM offlineBadge")
  fun getAll(): List<OfflineBadge>

  /**
   * Returns badges not yet notified whose deserved time is after the given time; a zero deserved
   * is never matched for a non-negative time.
   */
  @Query("SELECT * FROM offlineBadge WHERE notified = 0 AND deserved > :time")
  fun getNew(time: Long): List<OfflineBadge>

  @Query("SELECT count(*) FROM offlineBadge")
  fun getCount(): Int

  @Query("DELETE FROM offlineBadge")
  fun deleteAll()

  /**
   * SQLite evaluates the comparison to 1 or 0, which Room maps to Boolean, so an empty table
   * yields false.
   */
  @Query("SELECT (count(*) > 0) FROM offlineBadge")
  fun any(): Boolean


}
