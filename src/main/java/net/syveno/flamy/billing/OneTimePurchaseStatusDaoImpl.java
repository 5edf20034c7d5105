/*
 * Room's implementation of the one-time purchase DAO: an insertion adapter turns each entity into
 * an INSERT OR REPLACE statement, and getAll maps each cursor row back to an entity.
 */
package net.syveno.flamy.billing;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class OneTimePurchaseStatusDaoImpl implements OneTimePurchaseStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOneTimePurchaseStatus;

  public OneTimePurchaseStatusDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOneTimePurchaseStatus = new EntityInsertionAdapter<OneTimePurchaseStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Purchase`(`sku`,`purchaseToken`,`purchaseTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OneTimePurchaseStatus value) {
        // Bind positions are 1-based and follow the column order of createQuery; reordering one
        // needs the same change in the other.
        stmt.bindString(1, value.getSku());
        stmt.bindString(2, value.getPurchaseToken());
        stmt.bindLong(3, value.getPurchaseTime());
      }
    };
  }

  @Override
  public void insert(OneTimePurchaseStatus... purchases) {
    // One transaction for the whole vararg: every row is written or none is, since an exception
    // skips setTransactionSuccessful and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOneTimePurchaseStatus.insert(purchases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OneTimePurchaseStatus> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Purchase", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name once, before the loop, so the column order of SELECT * does not
      // matter.
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfPurchaseToken = _cursor.getColumnIndexOrThrow("purchaseToken");
      final int _cursorIndexOfPurchaseTime = _cursor.getColumnIndexOrThrow("purchaseTime");
      // Sized to the row count; an empty table gives an empty list.
      final List<OneTimePurchaseStatus> _result = new ArrayList<OneTimePurchaseStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new OneTimePurchaseStatus(_cursor.getString(_cursorIndexOfSku),
            _cursor.getString(_cursorIndexOfPurchaseToken), _cursor.getLong(_cursorIndexOfPurchaseTime)));
      }
      return _result;
    } finally {
      // Runs on success and on exceptions: the cursor is closed and the statement goes back to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
