/*
 * Room implementation of CleanerDao. It keeps one reusable prepared DELETE statement per table and
 * runs both trims inside an outer transaction opened by clean. Each trim binds its limit, runs its
 * statement in a nested transaction and then returns the statement.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class CleanerDao_Impl extends CleanerDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfTrimIdentities;

  private final SharedSQLiteStatement __preparedStmtOfTrimEvents;

  public CleanerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // SharedSQLiteStatement compiles the query once and hands out the same statement from acquire,
    // so every acquire must be matched by a release.
    this.__preparedStmtOfTrimIdentities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Identity WHERE _id <= (SELECT _id FROM Identity ORDER BY _id DESC LIMIT 1 OFFSET ?)";
        return _query;
      }
    };
    this.__preparedStmtOfTrimEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Event WHERE _id <= (SELECT _id FROM Event ORDER BY _id DESC LIMIT 1 OFFSET ?)";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clean(final int maxEventCount, final int maxIdentityCount) {
    // The outer transaction makes both deletes commit or roll back together; the begin and end
    // calls inside each trim nest within it.
    __db.beginTransaction();
    try {
      super.clean(maxEventCount, maxIdentityCount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void trimIdentities(final int maxIdentityCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimIdentities.acquire();
    // The query has a single placeholder, at index 1, and the int count is bound as a long.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, maxIdentityCount);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in finally so the shared statement is returned even when the delete throws.
      __preparedStmtOfTrimIdentities.release(_stmt);
    }
  }

  @Override
  protected void trimEvents(final int maxEventCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimEvents.acquire();
    int _argIndex = 1;
    // Same binding and nested-transaction steps as trimIdentities, applied to the Event table.
    _stmt.bindLong(_argIndex, maxEventCount);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfTrimEvents.release(_stmt);
    }
  }
}
