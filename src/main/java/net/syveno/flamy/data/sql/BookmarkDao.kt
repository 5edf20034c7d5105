/*
 * Room access to the bookmark table: insert replaces any row sharing an id, and delete works
 * either from a full Bookmark or from an id alone.
 */
package net.syveno.flamy.data.sql

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface BookmarkDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(vararg bookmarks: Bookmark)

  @Delete
  fun delete(bookmark: Bookmark)

  @Query("DELETE FROM bookmark where id = :id")
  fun delete(id: String)

  /**
   * Returns null when no bookmark has that id.
   */
  @Query("SELECT * FROM bookmark WHERE id = :id")
  fun get(id: String): Bookmark?

  @Query("SELECT * FROM bookmark")
  fun getAll(): List<Bookmark>

  @Query("SELECT COUNT(*) FROM bookmark")
  fun getCount(): Int

  /**
   * Yields false for an empty table.
   */
  @Query("SELECT (COUNT(*) > 0) FROM bookmark")
  fun any(): Boolean

}
