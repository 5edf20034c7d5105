/*
 * Stores badges in the offlineBadge table of the Room database. Writes go through adapters and a
 * shared statement built once in the constructor, and each write runs in its own transaction.
 * Reads acquire a RoomSQLiteQuery, bind its arguments and pass it to query() or count(), which
 * read the cursor and then release both cursor and statement. The insert and update adapters share
 * bindBadge, so both statements bind the same seven columns in the same order. The update also
 * binds the id a second time, as the eighth argument, for its WHERE clause.
 */
package net.syveno.flamy.data.sql;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BadgeDao_Impl implements BadgeDao {
  /**
   * Database that every statement runs on; its transactions wrap each write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOfflineBadge;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOfflineBadge;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOfflineBadge;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BadgeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a badge whose id already exists replace the stored row instead of
    // failing, so insertAll also works as an upsert.
    this.__insertionAdapterOfOfflineBadge = new EntityInsertionAdapter<OfflineBadge>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `offlineBadge`(`id`,`templateId`,`category`,`value`,`valueString`,`deserved`,`notified`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineBadge value) {
        bindBadge(stmt, value);
      }
    };
    this.__deletionAdapterOfOfflineBadge = new EntityDeletionOrUpdateAdapter<OfflineBadge>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `offlineBadge` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineBadge value) {
        stmt.bindString(1, value.getId());
      }
    };
    // The id is bound twice, at index 1 and at index 8, so the row keeps its id and only the other
    // six columns change; if no row has that id, nothing is written.
    this.__updateAdapterOfOfflineBadge = new EntityDeletionOrUpdateAdapter<OfflineBadge>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `offlineBadge` SET `id` = ?,`templateId` = ?,`category` = ?,`value` = ?,`valueString` = ?,`deserved` = ?,`notified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineBadge value) {
        bindBadge(stmt, value);
        stmt.bindString(8, value.getId());
      }
    };
    // Compiled once and reused, so each use must acquire it and later release it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM offlineBadge";
      }
    };
  }

  /**
   * The argument order must match the column list of both the insert and the update statement.
   * notified is stored as 1 or 0, and query() turns any non-zero value back into true.
   */
  private static void bindBadge(SupportSQLiteStatement stmt, OfflineBadge value) {
    stmt.bindString(1, value.getId());
    stmt.bindLong(2, value.getTemplateId());
    stmt.bindLong(3, value.getCategory());
    stmt.bindLong(4, value.getValue());
    stmt.bindString(5, value.getValueString());
    stmt.bindLong(6, value.getDeserved());
    stmt.bindLong(7, value.getNotified() ? 1 : 0);
  }

  @Override
  public void insertAll(OfflineBadge... items) {
    // The transaction begins before the write and ends in finally, so a failure on any item rolls
    // back the whole batch; only setTransactionSuccessful marks it for commit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineBadge.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<OfflineBadge> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineBadge.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(OfflineBadge item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfOfflineBadge.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(OfflineBadge item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfOfflineBadge.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public OfflineBadge get(String id) {
    // The second argument of acquire is the number of bind arguments, and it must match the
    // placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offlineBadge WHERE id = ?", 1);
    _statement.bindString(1, id);
    final List<OfflineBadge> _result = query(_statement);
    // Returns the first matching row, or null when no row has this id.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<OfflineBadge> getEarned() {
    // Returns rows whose deserved value is above 0; a stored 0 is left out.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM offlineBadge WHERE deserved > 0", 0));
  }

  @Override
  public List<OfflineBadge> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM offlineBadge", 0));
  }

  @Override
  public List<OfflineBadge> getNew(long time) {
    // Returns rows not yet notified whose deserved value is greater than time. With time 1000, a
    // row with deserved 1500 and notified 0 is returned, while rows with deserved 900 or notified
    // 1 are not.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offlineBadge WHERE notified = 0 AND deserved > ?", 1);
    _statement.bindLong(1, time);
    return query(_statement);
  }

  @Override
  public int getCount() {
    return count("SELECT count(*) FROM offlineBadge");
  }

  @Override
  public boolean any() {
    // The query yields 1 or 0, so any() checks for a non-zero result; an empty cursor also counts
    // as no rows through count()'s fallback of 0.
    return count("SELECT (count(*) > 0) FROM offlineBadge") != 0;
  }

  private int count(String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Aggregate queries return a single row; the 0 fallback covers a cursor with no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<OfflineBadge> query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop, so SELECT * maps correctly
      // whatever the column order; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfValueString = _cursor.getColumnIndexOrThrow("valueString");
      final int _cursorIndexOfDeserved = _cursor.getColumnIndexOrThrow("deserved");
      final int _cursorIndexOfNotified = _cursor.getColumnIndexOrThrow("notified");
      // Sized to the row count so the list does not have to grow while rows are added.
      final List<OfflineBadge> _result = new ArrayList<OfflineBadge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new OfflineBadge(_cursor.getString(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfTemplateId),
            _cursor.getInt(_cursorIndexOfCategory), _cursor.getInt(_cursorIndexOfValue),
            _cursor.getString(_cursorIndexOfValueString), _cursor.getLong(_cursorIndexOfDeserved),
            _cursor.getInt(_cursorIndexOfNotified) != 0));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query even
      // when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
