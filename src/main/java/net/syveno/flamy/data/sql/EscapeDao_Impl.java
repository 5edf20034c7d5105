/*
 * Persists Escape rows keyed by day. insert() and update() bind the four columns through the
 * shared bindEscape helper inside a transaction, and deleteAll() empties the table with a reusable
 * statement. get(), getAll() and any() read through cursors that are closed, with their statements
 * released, in finally blocks. day serves as the key both in the update's WHERE clause and in
 * get(int).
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
public class EscapeDao_Impl implements EscapeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEscape;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEscape;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EscapeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: inserting an Escape for a day already stored replaces that row.
    this.__insertionAdapterOfEscape = new EntityInsertionAdapter<Escape>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Escape`(`day`,`resolved`,`resolvedAt`,`rating`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Escape value) {
        bindEscape(stmt, value);
      }
    };
    // day is bound at index 1 and again at index 5, so the row for that day gets the new resolved,
    // resolvedAt and rating; if no row has that day, nothing changes.
    this.__updateAdapterOfEscape = new EntityDeletionOrUpdateAdapter<Escape>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `Escape` SET `day` = ?,`resolved` = ?,`resolvedAt` = ?,`rating` = ? WHERE `day` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Escape value) {
        bindEscape(stmt, value);
        stmt.bindLong(5, value.getDay());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Escape`";
      }
    };
  }

  /**
   * resolved is stored as 1 or 0 and read back as true for any non-zero value. rating is written
   * as a double and read with getFloat, so a float value comes back unchanged.
   */
  private static void bindEscape(SupportSQLiteStatement stmt, Escape value) {
    stmt.bindLong(1, value.getDay());
    stmt.bindLong(2, value.getResolved() ? 1 : 0);
    stmt.bindLong(3, value.getResolvedAt());
    stmt.bindDouble(4, value.getRating());
  }

  @Override
  public void insert(Escape... escape) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEscape.insert(escape);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Escape escape) {
    __db.beginTransaction();
    try {
      __updateAdapterOfEscape.handle(escape);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Released in finally after endTransaction, so the shared statement returns to the pool even
    // if the delete throws.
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
  public Escape get(int day) {
    // Returns the row for this day, or null when there is none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Escape` WHERE day = ?", 1);
    _statement.bindLong(1, day);
    final List<Escape> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Escape> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM `Escape`", 0));
  }

  @Override
  public boolean any() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT (count(*) > 0) FROM `Escape`", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // moveToFirst guards against an empty cursor; the single row's first column is 1 when the
      // table has rows and 0 otherwise.
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Escape> query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfResolved = _cursor.getColumnIndexOrThrow("resolved");
      final int _cursorIndexOfResolvedAt = _cursor.getColumnIndexOrThrow("resolvedAt");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      // Sized to the row count so the list does not grow while rows are added.
      final List<Escape> _result = new ArrayList<Escape>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Arguments follow the column order day, resolved, resolvedAt, rating, and resolved is
        // rebuilt from its 0 or 1 value.
        _result.add(new Escape(_cursor.getInt(_cursorIndexOfDay), _cursor.getInt(_cursorIndexOfResolved) != 0,
            _cursor.getLong(_cursorIndexOfResolvedAt), _cursor.getFloat(_cursorIndexOfRating)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
