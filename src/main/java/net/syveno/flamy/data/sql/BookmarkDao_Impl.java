/*
 * Keeps Bookmark rows in the Room database. insert() and delete(Bookmark) run entity adapters
 * inside a transaction, and delete(String) runs a shared statement by id. get(), getAll(),
 * getCount() and any() read through the private query() and count() helpers, which release the
 * cursor and the statement when done. The table is named both `Bookmark` and bookmark; SQLite
 * matches table names regardless of case, so both address the same table.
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
public class BookmarkDao_Impl implements BookmarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBookmark;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBookmark;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BookmarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes insert an upsert: a bookmark whose id already exists replaces the
    // old row in all eight columns.
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Bookmark`(`id`,`title`,`content`,`category`,`slug`,`creationDate`,`type`,`affiliate`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Indexes 1 to 8 follow the column list in createQuery; creationDate and type are bound as
      // integers and the rest as text.
      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getContent());
        stmt.bindString(4, value.getCategory());
        stmt.bindString(5, value.getSlug());
        stmt.bindLong(6, value.getCreationDate());
        stmt.bindLong(7, value.getType());
        stmt.bindString(8, value.getAffiliate());
      }
    };
    // Deletes by the entity's id only; the other fields of the passed bookmark play no part.
    this.__deletionAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Bookmark` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        stmt.bindString(1, value.getId());
      }
    };
    // Lets a caller delete by id without building a Bookmark; the statement is shared, so each use
    // must acquire and release it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM bookmark where id = ?";
      }
    };
  }

  @Override
  public void insert(Bookmark... bookmarks) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmark.insert(bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Bookmark bookmark) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookmark.handle(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String id) {
    // Acquired outside the transaction and released in finally after endTransaction; because the
    // id is bound inside the try, a failed bind still releases the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindString(1, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Bookmark get(String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookmark WHERE id = ?", 1);
    _statement.bindString(1, id);
    final List<Bookmark> _result = query(_statement);
    // Returns the first matching row, or null when the id is not stored.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Bookmark> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM bookmark", 0));
  }

  @Override
  public int getCount() {
    return count("SELECT COUNT(*) FROM bookmark");
  }

  @Override
  public boolean any() {
    // True when the table has at least one row; the query returns 1 or 0.
    return count("SELECT (COUNT(*) > 0) FROM bookmark") != 0;
  }

  private int count(String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // An empty cursor counts as 0 instead of throwing.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Bookmark> query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looking up indexes by name keeps the mapping correct for SELECT *, whatever order the
      // table's columns have.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
      final int _cursorIndexOfCreationDate = _cursor.getColumnIndexOrThrow("creationDate");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfAffiliate = _cursor.getColumnIndexOrThrow("affiliate");
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Constructor arguments follow the column order: id, title, content, category, slug,
        // creationDate, type, affiliate.
        _result.add(new Bookmark(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfContent), _cursor.getString(_cursorIndexOfCategory),
            _cursor.getString(_cursorIndexOfSlug), _cursor.getLong(_cursorIndexOfCreationDate),
            _cursor.getInt(_cursorIndexOfType), _cursor.getString(_cursorIndexOfAffiliate)));
      }
      return _result;
    } finally {
      // The cursor and statement are released even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }
}
