/*
 * Room access to the Escape table keyed by day: insert replaces an existing day, get returns null
 * for an unknown day, and deleteAll clears every row.
 */
package net.syveno.flamy.data.sql

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
interface EscapeDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(vararg escape: Escape)

  @Update(onConflict = OnConflictStrategy.REPLACE)
  fun update(escape: Escape)

  /**
   * The table name is quoted because ESCAPE is an SQL keyword.
   */
  @Query("SELECT * FROM `Escape` WHERE day = :day")
  fun get(day: Int): Escape?

  @Query("SELECT * FROM `Escape`")
  fun getAll(): List<Escape>

  @Query("SELECT (count(*) > 0) FROM `Escape`")
  fun any(): Boolean

  @Query("DELETE FROM `Escape`")
  fun deleteAll()

}
