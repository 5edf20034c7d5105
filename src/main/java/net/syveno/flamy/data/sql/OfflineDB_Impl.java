/*
 * Implements the OfflineDB Room database over five tables: offline badges, bookmarks, escape days,
 * one-time purchases and subscriptions. createOpenHelper wraps the nested callback in a
 * RoomOpenHelper and hands it to the configured SQLite helper factory. When the database opens,
 * that callback creates the tables, stores the database handle and starts invalidation tracking
 * before any registered callbacks run. Each DAO accessor lazily builds one DAO bound to this
 * instance, so all DAOs share its open helper and transactions. clearAllTables empties every table
 * in a single transaction.
 */
package net.syveno.flamy.data.sql;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import net.syveno.flamy.billing.OneTimePurchaseStatusDao;
import net.syveno.flamy.billing.OneTimePurchaseStatusDaoImpl;
import net.syveno.flamy.billing.SubscriptionStatusDao;
import net.syveno.flamy.billing.SubscriptionStatusDaoImpl;

@SuppressWarnings("unchecked")
public class OfflineDB_Impl extends OfflineDB {
  /**
   * DAO fields are volatile so the unsynchronized null check in each accessor sees a fully built
   * instance. Each stays null until its accessor is first called.
   */
  private volatile BadgeDao _badgeDao;

  private volatile BookmarkDao _bookmarkDao;

  private volatile EscapeDao _escapeDao;

  private volatile OneTimePurchaseStatusDao _oneTimePurchaseStatusDao;

  private volatile SubscriptionStatusDao _subscriptionStatusDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 13 goes to the callback, which RoomOpenHelper uses to create tables or open
    // the existing schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new OfflineDbOpenCallback(this, 13), "0dedd37b1a9800a878a9387d4a6ecb68","706b332f01331700a2ad46327f9c176c");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqCallback = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqCallback.name(configuration.name);
    _sqCallback.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqConfig = _sqCallback.build();
    return configuration.sqliteOpenHelperFactory.create(_sqConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created below, so that writes through any DAO notify
    // observers of the affected table.
    return new InvalidationTracker(this, "offlineBadge","Bookmark","subscriptions","Purchase","Escape");
  }

  @Override
  public void clearAllTables() {
    // Calling this on the main thread fails here, before any row is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together. If one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `offlineBadge`");
      _db.execSQL("DELETE FROM `Bookmark`");
      _db.execSQL("DELETE FROM `subscriptions`");
      _db.execSQL("DELETE FROM `Purchase`");
      _db.execSQL("DELETE FROM `Escape`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction has ended, copying write-ahead log content into
      // the main database file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when an outer transaction is still
      // open, for example when this call is nested in a caller's transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BadgeDao badgeDao() {
    // The fast path avoids locking once the field is set. Inside the lock the null test is
    // repeated, so two racing threads still create only one instance. The other four accessors
    // follow the same pattern.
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

  /** Creates, drops and opens the schema of version 13, as Room's generated delegate does. */
  static final class OfflineDbOpenCallback extends RoomOpenHelper.Delegate {
    private final OfflineDB_Impl database;

    OfflineDbOpenCallback(OfflineDB_Impl database, int version) {
      super(version);
      this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
      // Every column is NOT NULL, and each table has a single-column primary key. Escape rows are
      // keyed by day, Purchase and subscriptions rows by sku, and badges and bookmarks by a text
      // id.
      _db.execSQL("CREATE TABLE IF NOT EXISTS `Escape` (`day` INTEGER NOT NULL, `resolved` INTEGER NOT NULL, `resolvedAt` INTEGER NOT NULL, `rating` REAL NOT NULL, PRIMARY KEY(`day`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS `offlineBadge` (`id` TEXT NOT NULL, `templateId` INTEGER NOT NULL, `category` INTEGER NOT NULL, `value` INTEGER NOT NULL, `valueString` TEXT NOT NULL, `deserved` INTEGER NOT NULL, `notified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `category` TEXT NOT NULL, `slug` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `type` INTEGER NOT NULL, `affiliate` TEXT NOT NULL, PRIMARY KEY(`id`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`sku` TEXT NOT NULL, `purchaseToken` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, PRIMARY KEY(`sku`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`sku` TEXT NOT NULL, `purchaseToken` TEXT NOT NULL, `isEntitlementActive` INTEGER NOT NULL, `activeUntilMillisec` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, PRIMARY KEY(`sku`))");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
      // IF EXISTS lets a partly created schema be dropped without error.
      _db.execSQL("DROP TABLE IF EXISTS `Escape`");
      _db.execSQL("DROP TABLE IF EXISTS `offlineBadge`");
      _db.execSQL("DROP TABLE IF EXISTS `Bookmark`");
      _db.execSQL("DROP TABLE IF EXISTS `Purchase`");
      _db.execSQL("DROP TABLE IF EXISTS `subscriptions`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
      // mCallbacks is null when no callbacks were registered, so the loop is guarded.
      if (database.mCallbacks != null) {
        for (RoomDatabase.Callback _callback : database.mCallbacks) {
          _callback.onCreate(_db);
        }
      }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
      // The handle is stored and the invalidation tracker initialized before the registered onOpen
      // callbacks run, so those callbacks can already query through the DAOs with change tracking
      // active.
      database.mDatabase = _db;
      database.internalInitInvalidationTracker(_db);
      if (database.mCallbacks != null) {
        for (RoomDatabase.Callback _callback : database.mCallbacks) {
          _callback.onOpen(_db);
        }
      }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
    }
  }
}
