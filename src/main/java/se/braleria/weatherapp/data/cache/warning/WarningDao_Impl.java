/*
 * Caches weather warning data in a Room SQLite database across three tables: a general warnings
 * list, warning details keyed by id, and warnings for a chosen latitude and longitude. Writes go
 * through insertion adapters that bind entity fields by position into INSERT OR REPLACE
 * statements. A single Converters instance turns section lists into JSON text and Dates into Long
 * timestamps, and turns them back on reads. Inserts and deletes run on Room's coroutine executor
 * inside an explicit transaction, and three combined operations wrap the interface's default
 * bodies in withTransaction. Reads return Flows that re-run their query whenever the watched table
 * changes.
 */
package se.braleria.weatherapp.data.cache.warning;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.reflect.KClass;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import se.braleria.weatherapp.data.cache.converters.Converters;
import se.braleria.weatherapp.data.repository.warning.model.WarningDetailsEntity;
import se.braleria.weatherapp.data.repository.warning.model.WarningDetailsSectionEntity;
import se.braleria.weatherapp.data.repository.warning.model.WarningSectionEntity;
import se.braleria.weatherapp.data.repository.warning.model.WarningsEntity;
import se.braleria.weatherapp.data.repository.warning.model.WarningsSelectedEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WarningDao_Impl implements WarningDao {
  // Database that every adapter, shared delete statement and query in this class runs against; it
  // is passed in, so this class never opens or closes it.
  private final RoomDatabase __db;

  // Holds the INSERT statement and binding logic for one table; the two adapters below follow the
  // same pattern for the details and selected-location tables.
  private final EntityInsertionAdapter<WarningsEntity> __insertionAdapterOfWarningsEntity;

  private final EntityInsertionAdapter<WarningDetailsEntity> __insertionAdapterOfWarningDetailsEntity;

  private final EntityInsertionAdapter<WarningsSelectedEntity> __insertionAdapterOfWarningsSelectedEntity;

  // Compiled DELETE statements that are reused across calls; every acquire in the delete methods
  // is paired with a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldWarningDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldWarningsSelected;

  // Shared by every bind and read path, so the JSON and timestamp formats it writes must stay
  // readable by its own reverse methods, or rows already stored stop decoding.
  private final Converters __converters = new Converters();

  public WarningDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWarningsEntity = new EntityInsertionAdapter<WarningsEntity>(__db) {
      @Override
      protected String createQuery() {
        // On a conflict with the table's key, OR REPLACE deletes the old row and inserts the new
        // one, so writing the same key again overwrites rather than failing.
        return "INSERT OR REPLACE INTO `WarningsEntity` (`updatedAt`,`sections`,`footerText`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final WarningsEntity entity) {
        // Placeholder indexes are 1-based and must follow the column order in the INSERT text
        // above; reordering one without the other stores values in the wrong columns.
        statement.bindString(1, entity.getUpdatedAt());
        // The whole section list is stored as JSON text in one column, and observeWarnings decodes
        // it with jsonToSectionsEntity.
        statement.bindString(2, __converters.warningSectionsEntityToJson(entity.getSections()));
        statement.bindString(3, entity.getFooterText());
      }
    };
    this.__insertionAdapterOfWarningDetailsEntity = new EntityInsertionAdapter<WarningDetailsEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `WarningDetailsEntity` (`id`,`titleText`,`severityCode`,`severityText`,`timeSpanFrom`,`timeSpanTo`,`summaryText`,`lastUpdatedAtText`,`footerText`,`sections`,`severityInfo`,`externalLinkText`,`externalLinkUrl`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final WarningDetailsEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitleText());
        statement.bindString(3, entity.getSeverityCode());
        statement.bindString(4, entity.getSeverityText());
        statement.bindString(5, entity.getTimeSpanFrom());
        statement.bindString(6, entity.getTimeSpanTo());
        statement.bindString(7, entity.getSummaryText());
        statement.bindString(8, entity.getLastUpdatedAtText());
        statement.bindString(9, entity.getFooterText());
        statement.bindString(10, __converters.warningDetailsSectionsEntityToJson(entity.getSections()));
        statement.bindString(11, entity.getSeverityInfo());
        statement.bindString(12, entity.getExternalLinkText());
        statement.bindString(13, entity.getExternalLinkUrl());
        // A null timestamp binds SQL NULL instead of 0. Such a row never matches the age-based
        // delete, because NULL/1000 compared with anything yields NULL, not true.
        final Long _tmp = __converters.toTimestamp(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp);
        }
      }
    };
    this.__insertionAdapterOfWarningsSelectedEntity = new EntityInsertionAdapter<WarningsSelectedEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `WarningsSelectedEntity` (`latitude`,`longitude`,`createdAt`,`updatedAt`,`footerText`,`indexButtonText`,`sections`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final WarningsSelectedEntity entity) {
        // Coordinates are stored as REAL, and observeWarningsSelected looks them up by exact
        // equality, so a row is found again only with the very same double values.
        statement.bindDouble(1, entity.getLatitude());
        statement.bindDouble(2, entity.getLongitude());
        // Same null handling as in the details adapter: a missing Date leaves the column NULL, and
        // that row then escapes deleteOldWarningsSelected.
        final Long _tmp = __converters.toTimestamp(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        statement.bindString(4, entity.getUpdatedAt());
        statement.bindString(5, entity.getFooterText());
        statement.bindString(6, entity.getIndexButtonText());
        statement.bindString(7, __converters.warningSectionsEntityToJson(entity.getSections()));
      }
    };
    // Clears only the general warnings table; the details and selected-location tables are left
    // untouched.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WarningsEntity";
        return _query;
      }
    };
    // Removes rows whose createdAt (milliseconds) is older than one day
    this.__preparedStmtOfDeleteOldWarningDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // strftime returns epoch seconds as text and the +0 turns it into a number, so the
        // comparison is numeric. Example: at now = 1,000,000 s the cutoff is 913,600, and a
        // createdAt of 900,000,000 ms gives 900,000, so that row is deleted.
        final String _query = "DELETE FROM WarningDetailsEntity WHERE createdAt/1000 < strftime('%s','now','-1 day') +0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldWarningsSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same one-day cutoff as the details delete, applied to the selected-location rows by
        // their createdAt.
        final String _query = "DELETE FROM WarningsSelectedEntity WHERE createdAt/1000 < strftime('%s','now','-1 day') +0";
        return _query;
      }
    };
  }

  // Returns an empty list because this class builds its Converters instance in a field and needs
  // none supplied by the database.
  public static List<KClass<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final WarningsEntity item,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the Callable on Room's transaction executor rather than the caller's
    // thread, and the returned value resumes the suspended caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached; an exception from insert rolls the write back and is passed on to the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfWarningsEntity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertDetails(final WarningDetailsEntity details,
      final Continuation<? super Unit> $completion) {
    // Same transactional pattern as insert, applied to a WarningDetailsEntity; an existing row
    // with the same key is replaced.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWarningDetailsEntity.insert(details);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertWarningsSelected(final WarningsSelectedEntity details,
      final Continuation<? super Unit> $completion) {
    // Same transactional pattern, writing one selected-location row; the parameter is named
    // details although it holds a WarningsSelectedEntity.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWarningsSelectedEntity.insert(details);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The following three run the interface's default implementations inside one transaction
  @Override
  public Object insertAndDeleteInTransaction(final WarningsEntity entity,
      final Continuation<? super Unit> $completion) {
    // Any DAO calls made by the default body run on this transaction, so they commit together or
    // all roll back if one throws.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WarningDao.DefaultImpls.insertAndDeleteInTransaction(WarningDao_Impl.this, entity, __cont), $completion);
  }

  @Override
  public Object insertAndRemoveWarningsSelected(final WarningsSelectedEntity entity,
      final Continuation<? super Unit> $completion) {
    // The default body receives this instance, so the DAO methods it calls reach the
    // implementations in this class within the same transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WarningDao.DefaultImpls.insertAndRemoveWarningsSelected(WarningDao_Impl.this, entity, __cont), $completion);
  }

  @Override
  public Object insertDetailsAndRemoveOldRows(final WarningDetailsEntity entity,
      final Continuation<? super Unit> $completion) {
    // Like the two methods above, the caller suspends until the whole default body has committed
    // or rolled back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> WarningDao.DefaultImpls.insertDetailsAndRemoveOldRows(WarningDao_Impl.this, entity, __cont), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back to the shared slot even if the delete or commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is ignored; deleting from an empty table succeeds and
            // returns Unit as usual.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOldWarningDetails(
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, transaction and release order as deleteAll, running the one-day age delete
        // on the details table.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldWarningDetails.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteOldWarningDetails.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOldWarningsSelected(
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same pattern again for the selected-location table; the statement is released only after
        // the transaction has ended.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldWarningsSelected.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteOldWarningsSelected.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<WarningsEntity>> observeWarnings() {
    final String _sql = "SELECT * FROM WarningsEntity";
    // The query is taken from Room's pool with zero bound arguments; it is released in the
    // Callable's finalize because the Flow may run it many times over its lifetime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag reads outside a transaction; the Flow emits once when collected and again
    // after each change Room records on WarningsEntity.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"WarningsEntity"}, new Callable<List<WarningsEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<WarningsEntity> call() throws Exception {
        // The false argument returns the cursor as is instead of copying it, and null means no
        // cancellation signal, so the finally block below must close it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
          final int _cursorIndexOfFooterText = CursorUtil.getColumnIndexOrThrow(_cursor, "footerText");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<WarningsEntity> _result = new ArrayList<WarningsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WarningsEntity _item;
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final List<WarningSectionEntity> _tmpSections;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSections);
            final List<WarningSectionEntity> _tmp_1 = __converters.jsonToSectionsEntity(_tmp);
            // A sections column that decodes to null throws here, which ends the Flow with an
            // exception instead of emitting a partial list.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<se.braleria.weatherapp.data.repository.warning.model.WarningSectionEntity>', but it was NULL.");
            } else {
              _tmpSections = _tmp_1;
            }
            final String _tmpFooterText;
            _tmpFooterText = _cursor.getString(_cursorIndexOfFooterText);
            _item = new WarningsEntity(_tmpUpdatedAt,_tmpSections,_tmpFooterText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flow<WarningDetailsEntity> observeWarningDetails(final String identifier) {
    // LIMIT 1 together with moveToFirst below means at most one row is read; when no row has this
    // id the Flow emits null.
    final String _sql = "SELECT * FROM WarningDetailsEntity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The identifier is bound once when the Flow is built, so every re-run after a table change
    // queries the same id.
    _statement.bindString(_argIndex, identifier);
    // Invalidation is per table, so writes to any details row, including other ids, make this
    // query run again and re-emit.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"WarningDetailsEntity"}, new Callable<WarningDetailsEntity>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public WarningDetailsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitleText = CursorUtil.getColumnIndexOrThrow(_cursor, "titleText");
          final int _cursorIndexOfSeverityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "severityCode");
          final int _cursorIndexOfSeverityText = CursorUtil.getColumnIndexOrThrow(_cursor, "severityText");
          final int _cursorIndexOfTimeSpanFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpanFrom");
          final int _cursorIndexOfTimeSpanTo = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpanTo");
          final int _cursorIndexOfSummaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "summaryText");
          final int _cursorIndexOfLastUpdatedAtText = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedAtText");
          final int _cursorIndexOfFooterText = CursorUtil.getColumnIndexOrThrow(_cursor, "footerText");
          final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
          final int _cursorIndexOfSeverityInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "severityInfo");
          final int _cursorIndexOfExternalLinkText = CursorUtil.getColumnIndexOrThrow(_cursor, "externalLinkText");
          final int _cursorIndexOfExternalLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "externalLinkUrl");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final WarningDetailsEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitleText;
            _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
            final String _tmpSeverityCode;
            _tmpSeverityCode = _cursor.getString(_cursorIndexOfSeverityCode);
            final String _tmpSeverityText;
            _tmpSeverityText = _cursor.getString(_cursorIndexOfSeverityText);
            final String _tmpTimeSpanFrom;
            _tmpTimeSpanFrom = _cursor.getString(_cursorIndexOfTimeSpanFrom);
            final String _tmpTimeSpanTo;
            _tmpTimeSpanTo = _cursor.getString(_cursorIndexOfTimeSpanTo);
            final String _tmpSummaryText;
            _tmpSummaryText = _cursor.getString(_cursorIndexOfSummaryText);
            final String _tmpLastUpdatedAtText;
            _tmpLastUpdatedAtText = _cursor.getString(_cursorIndexOfLastUpdatedAtText);
            final String _tmpFooterText;
            _tmpFooterText = _cursor.getString(_cursorIndexOfFooterText);
            final List<WarningDetailsSectionEntity> _tmpSections;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSections);
            final List<WarningDetailsSectionEntity> _tmp_1 = __converters.jsonToDetailsSectionsEntity(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<se.braleria.weatherapp.data.repository.warning.model.WarningDetailsSectionEntity>', but it was NULL.");
            } else {
              _tmpSections = _tmp_1;
            }
            final Date _tmpCreatedAt;
            final Long _tmp_2;
            // createdAt may be NULL, and whatever toDate returns is passed on without a check,
            // unlike in observeWarningsSelected where a null Date throws.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmp_3 = __converters.toDate(_tmp_2);
            _tmpCreatedAt = _tmp_3;
            // Arguments are passed in constructor order, which differs from the column-index order
            // only in the names used; a new column needs both an index lookup above and a slot
            // here.
            _result = new WarningDetailsEntity(_tmpId,_tmpTitleText,_tmpSeverityCode,_tmpSeverityText,_tmpTimeSpanFrom,_tmpTimeSpanTo,_tmpSummaryText,_tmpLastUpdatedAtText,_tmpFooterText,_tmpSections,_cursor.getString(_cursorIndexOfSeverityInfo),_cursor.getString(_cursorIndexOfExternalLinkText),_cursor.getString(_cursorIndexOfExternalLinkUrl),_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flow<WarningsSelectedEntity> observeWarningsSelected(final double latitude,
      final double longitude) {
    // Coordinates are compared by exact equality, so 59.33 stored and 59.3300001 queried find no
    // row and the Flow emits null.
    final String _sql = "SELECT * FROM WarningsSelectedEntity WHERE latitude = ? AND longitude = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, latitude);
    _argIndex = 2;
    // Both coordinates are fixed when the Flow is built; watching another location needs a new
    // call and a new Flow.
    _statement.bindDouble(_argIndex, longitude);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"WarningsSelectedEntity"}, new Callable<WarningsSelectedEntity>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public WarningsSelectedEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfFooterText = CursorUtil.getColumnIndexOrThrow(_cursor, "footerText");
          final int _cursorIndexOfIndexButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "indexButtonText");
          final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
          final WarningsSelectedEntity _result;
          if (_cursor.moveToFirst()) {
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final Date _tmpCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmp_1 = __converters.toDate(_tmp);
            // The selected-location entity needs a non-null createdAt, so a row written with a
            // null timestamp makes this read throw and ends the Flow.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpCreatedAt = _tmp_1;
            }
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final String _tmpFooterText;
            _tmpFooterText = _cursor.getString(_cursorIndexOfFooterText);
            final String _tmpIndexButtonText;
            _tmpIndexButtonText = _cursor.getString(_cursorIndexOfIndexButtonText);
            final List<WarningSectionEntity> _tmpSections;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSections);
            final List<WarningSectionEntity> _tmp_3 = __converters.jsonToSectionsEntity(_tmp_2);
            // As in the other readers, a null section list fails the whole emission instead of
            // producing an entity with no sections.
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<se.braleria.weatherapp.data.repository.warning.model.WarningSectionEntity>', but it was NULL.");
            } else {
              _tmpSections = _tmp_3;
            }
            // The decoded values are passed in the table's column order; a row missing at these
            // coordinates yields null instead.
            _result = new WarningsSelectedEntity(_tmpLatitude,_tmpLongitude,_tmpCreatedAt,_tmpUpdatedAt,_tmpFooterText,_tmpIndexButtonText,_tmpSections);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
