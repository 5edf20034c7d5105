/*
 * Room database named flamy_offline that holds escapes, badges, bookmarks and billing status, with
 * one abstract accessor per DAO that Room implements.
 */
package net.syveno.flamy.data.sql

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

import net.syveno.flamy.billing.OneTimePurchaseStatus
import net.syveno.flamy.billing.OneTimePurchaseStatusDao
import net.syveno.flamy.billing.SubscriptionStatus
import net.syveno.flamy.billing.SubscriptionStatusDao

@Database(entities = [Escape::class, OfflineBadge::class, Bookmark::class,
  OneTimePurchaseStatus::class, SubscriptionStatus::class],
    version = 2)
abstract class OfflineDB : RoomDatabase() {

  companion object {
    /**
     * Uses the application context so the database keeps no reference to an activity; a version
     * change without a migration drops and recreates the tables, losing stored rows.
     */
    fun build(context: Context) = Room
        .databaseBuilder(context.applicationContext, OfflineDB::class.java, "flamy_offline")
        .fallbackToDestructiveMigration()
        .build()
  }

  abstract fun escapeDao(): EscapeDao
  abstract fun badgeDao(): BadgeDao
  abstract fun bookmarkDao(): BookmarkDao
  abstract fun purchasesStatusDao(): OneTimePurchaseStatusDao
  abstract fun subscriptionStatusDao(): SubscriptionStatusDao
}
