/*
 * Room's implementation of the subscription DAO: inserts bind all five columns of a
 * SubscriptionStatus into an INSERT OR REPLACE keyed by sku, and getAll reads each row back,
 * turning stored integers into booleans. The abstract class's add goes through the same insert.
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
public class SubscriptionStatusDaoImpl extends SubscriptionStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSubscriptionStatus;

  public SubscriptionStatusDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionStatus = new EntityInsertionAdapter<SubscriptionStatus>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE on the sku key: a server report for the weekly sku overwrites the row Billing
        // stored locally with a Long.MAX_VALUE end.
        return "INSERT OR REPLACE INTO `subscriptions`(`sku`,`purchaseToken`,`isEntitlementActive`,`activeUntilMillisec`,`isLocalPurchase`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionStatus value) {
        stmt.bindString(1, value.getSku());
        stmt.bindString(2, value.getPurchaseToken());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(3, value.isEntitlementActive() ? 1 : 0);
        stmt.bindLong(4, value.getActiveUntilMillisec());
        stmt.bindLong(5, value.isLocalPurchase() ? 1 : 0);
      }
    };
  }

  @Override
  public void insert(SubscriptionStatus... subscriptions) {
    // All rows of one call commit together; on an exception the transaction ends without being
    // marked successful and rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscriptionStatus.insert(subscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SubscriptionStatus> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM subscriptions", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfPurchaseToken = _cursor.getColumnIndexOrThrow("purchaseToken");
      final int _cursorIndexOfIsEntitlementActive = _cursor.getColumnIndexOrThrow("isEntitlementActive");
      final int _cursorIndexOfActiveUntilMillisec = _cursor.getColumnIndexOrThrow("activeUntilMillisec");
      final int _cursorIndexOfIsLocalPurchase = _cursor.getColumnIndexOrThrow("isLocalPurchase");
      // Presized to the row count; no rows give an empty list.
      final List<SubscriptionStatus> _result = new ArrayList<SubscriptionStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Any nonzero integer reads as true: a stored 1 gives an active entitlement, 0 an inactive
        // one.
        _result.add(new SubscriptionStatus(_cursor.getString(_cursorIndexOfSku), _cursor.getString(_cursorIndexOfPurchaseToken),
            _cursor.getInt(_cursorIndexOfIsEntitlementActive) != 0, _cursor.getLong(_cursorIndexOfActiveUntilMillisec),
            _cursor.getInt(_cursorIndexOfIsLocalPurchase) != 0));
      }
      return _result;
    } finally {
      // Always runs, closing the cursor and returning the statement to Room's pool even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
