package net.syveno.flamy.data.sql;

import net.syveno.flamy.billing.OneTimePurchaseStatusDao;
import net.syveno.flamy.billing.OneTimePurchaseStatusDaoImpl;
import net.syveno.flamy.billing.SubscriptionStatusDao;
import net.syveno.flamy.billing.SubscriptionStatusDaoImpl;

@SuppressWarnings("unchecked")
public class OfflineDB_Impl extends OfflineDB {
  private volatile BadgeDao _badgeDao;

  private volatile BookmarkDao _bookmarkDao;

  private volatile EscapeDao _escapeDao;

  private volatile OneTimePurchaseStatusDao _oneTimePurchaseStatusDao;

  private volatile SubscriptionStatusDao _subscriptionStatusDao;

  @Override
  protected a.a.b.a.c_2 createOpenHelper(a.a.b.b.a_2 configuration) {
    // Schema version 13 and the two hashes identify the schema; the version must rise and the
    // hashes must match whenever the tables change.
    final a.a.b.b.i_2 _openCallback = new a.a.b.b.i_2(configuration, new OfflineDbOpenCallback(this, 13), "0dedd37b1a9800a878a9387d4a6ecb68","706b332f01331700a2ad46327f9c176c");
    final a.a.b.a.c_2.b_2.a_2 _sqCallback = a.a.b.a.c_2.b_2.a(configuration.b);
    _sqCallback.a(configuration.c);
    _sqCallback.a(_openCallback);
    final a.a.b.a.c_2.b_2 _sqConfig = _sqCallback.a();
    return configuration.a.a(_sqConfig);
  }

  @Override
  protected a.a.b.b.e_2 createInvalidationTracker() {
    // Every table cleared below must be listed here, or observers are not told when its rows
    // change.
    return new a.a.b.b.e_2(this, "Badge","Bookmark","subscriptions","Purchase","Escape");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, because deleting every table and vacuuming can block for a long
    // time.
    super.assertNotMainThread();
    final a.a.b.a.b_2 _db = super.getOpenHelper().a();
    try {
      // All five deletes commit together or not at all; the order does not matter because they run
      // as one transaction.
      super.beginTransaction();
      _db.b("DELETE FROM `Badge`");
      _db.b("DELETE FROM `Bookmark`");
      _db.b("DELETE FROM `subscriptions`");
      _db.b("DELETE FROM `Purchase`");
      _db.b("DELETE FROM `Escape`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the deletes are flushed from the
      // write-ahead log into the main file before any VACUUM.
      _db.d("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while one is still open on this
      // connection.
      if (!_db.L()) {
        _db.b("VACUUM");
      }
    }
  }

  @Override
  public BadgeDao badgeDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check inside the lock ensures only one DAO is ever created.
    if (_badgeDao != null) {
      return _badgeDao;
    } else {
      synchronized(this) {
        if(_badgeDao == null) {
          _badgeDao = new BadgeDao_Impl(this);
        }
        return _badgeDao;
      }
    }
  }

  @Override
  public BookmarkDao bookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  @Override
  public EscapeDao escapeDao() {
    if (_escapeDao != null) {
      return _escapeDao;
    } else {
      synchronized(this) {
        if(_escapeDao == null) {
          _escapeDao = new EscapeDao_Impl(this);
        }
        return _escapeDao;
      }
    }
  }

  @Override
  public SubscriptionStatusDao subscriptionStatusDao() {
    if (_subscriptionStatusDao != null) {
      return _subscriptionStatusDao;
    } else {
      synchronized(this) {
        if(_subscriptionStatusDao == null) {
          _subscriptionStatusDao = new SubscriptionStatusDaoImpl(this);
        }
        return _subscriptionStatusDao;
      }
    }
  }

  @Override
  public OneTimePurchaseStatusDao purchasesStatusDao() {
    if (_oneTimePurchaseStatusDao != null) {
      return _oneTimePurchaseStatusDao;
    } else {
      synchronized(this) {
        if(_oneTimePurchaseStatusDao == null) {
          _oneTimePurchaseStatusDao = new OneTimePurchaseStatusDaoImpl(this);
        }
        return _oneTimePurchaseStatusDao;
      }
    }
  }
}
