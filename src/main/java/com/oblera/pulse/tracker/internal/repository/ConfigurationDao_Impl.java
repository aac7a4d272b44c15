/*
 * Room implementation of ConfigurationDao. insert binds a Configuration into an INSERT OR REPLACE
 * statement with the id fixed at 0 and runs it in a transaction, so each insert replaces the
 * single stored row. get reads at most one row, maps SQL NULL columns to null boxed values, and
 * builds the result through the package-private constructor, which checks the stored id.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ConfigurationDao_Impl extends ConfigurationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Configuration> __insertionAdapterOfConfiguration;

  public ConfigurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter holds the statement text and the mapping of a Configuration's fields onto its
    // six placeholders; its insert method binds and runs the statement for each call.
    this.__insertionAdapterOfConfiguration = new EntityInsertionAdapter<Configuration>(__db) {
      @Override
      protected String createQuery() {
        // On the primary-key conflict at _id 0, OR REPLACE deletes the old row before writing the
        // new one, so the table never holds more than that row.
        final String _query = "INSERT OR REPLACE INTO `Configuration` (`_id`,`cis`,`data_collector`,`min_version`,`configuration_refresh_interval`,`configuration_refresh_timestamp`) VALUES (?,?,?,?,?,?)";
        return _query;
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Configuration value) {
        // A null configuration throws NullPointerException here, before anything is bound or
        // written.
        Objects.requireNonNull(value);
        // The literal 0 is bound in place of value.id; the two are the same because the field is
        // fixed at 0.
        stmt.bindLong(1, 0L);
        // Nullable fields bind SQL NULL explicitly. Integer and Long values are unboxed and bound
        // as longs.
        if (value.cis == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cis);
        }
        if (value.dataCollector == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dataCollector);
        }
        if (value.version == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.version);
        }
        if (value.configurationRefreshInterval == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.configurationRefreshInterval);
        }
        if (value.configurationRefreshTimestamp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.configurationRefreshTimestamp);
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Configuration get() {
    final String _sql = "SELECT * FROM `Configuration` LIMIT 1";
    // The query takes no bind arguments, and the pooled statement is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before any row is read, and a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCis = CursorUtil.getColumnIndexOrThrow(_cursor, "cis");
      final int _cursorIndexOfDataCollector = CursorUtil.getColumnIndexOrThrow(_cursor, "data_collector");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "min_version");
      final int _cursorIndexOfConfigurationRefreshInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration_refresh_interval");
      final int _cursorIndexOfConfigurationRefreshTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration_refresh_timestamp");
      final Configuration _result;
      // An empty table makes moveToFirst return false, so get returns null, as its @Nullable
      // annotation allows. Only the first row is read.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCis;
        // getInt and getLong cannot return null, so checking isNull first is what keeps a stored
        // NULL apart from 0.
        if (_cursor.isNull(_cursorIndexOfCis)) {
          _tmpCis = null;
        } else {
          _tmpCis = _cursor.getString(_cursorIndexOfCis);
        }
        final String _tmpDataCollector;
        if (_cursor.isNull(_cursorIndexOfDataCollector)) {
          _tmpDataCollector = null;
        } else {
          _tmpDataCollector = _cursor.getString(_cursorIndexOfDataCollector);
        }
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        final Integer _tmpConfigurationRefreshInterval;
        if (_cursor.isNull(_cursorIndexOfConfigurationRefreshInterval)) {
          _tmpConfigurationRefreshInterval = null;
        } else {
          _tmpConfigurationRefreshInterval = _cursor.getInt(_cursorIndexOfConfigurationRefreshInterval);
        }
        final Long _tmpConfigurationRefreshTimestamp;
        if (_cursor.isNull(_cursorIndexOfConfigurationRefreshTimestamp)) {
          _tmpConfigurationRefreshTimestamp = null;
        } else {
          _tmpConfigurationRefreshTimestamp = _cursor.getLong(_cursorIndexOfConfigurationRefreshTimestamp);
        }
        // The stored id is passed in so that the constructor's check against 0L applies to the
        // data read back.
        _result = new Configuration(_tmpId, _tmpCis, _tmpDataCollector, _tmpVersion, _tmpConfigurationRefreshInterval, _tmpConfigurationRefreshTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final Configuration configuration) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction, so a failed bind or write leaves the existing row
    // unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfiguration.insert(configuration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
