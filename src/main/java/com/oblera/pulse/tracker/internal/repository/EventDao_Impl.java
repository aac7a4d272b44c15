/*
 * Maps Event objects to and from rows of the Event table with SQL statements on one RoomDatabase,
 * as EventDao declares them. Writes run in their own transaction; reads run one SELECT and build
 * an Event from each row, turning the ready integer into a boolean.
 */
package com.oblera.pulse.tracker.internal.repository;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends the abstract EventDao; its insert(Event) is run through super.insert inside this class's
 * transaction.
 */
public final class EventDao_Impl extends EventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  private final SharedSQLiteStatement __preparedStmtOfInsertBody;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsForIdentity;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next rowid; an id of 7 is
        // stored as 7, and INSERT OR ABORT fails if row 7 exists.
        return "INSERT OR ABORT INTO `Event` (`_id`,`body`,`identity_ref`,`ready`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Event value) {
        bindEvent(stmt, value);
      }
    };
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Event` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Event value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      protected String createQuery() {
        // Rewrites all four columns, _id included, on the row matched by the id bound at parameter
        // 5; an id with no row updates nothing.
        return "UPDATE OR ABORT `Event` SET `_id` = ?,`body` = ?,`identity_ref` = ?,`ready` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Event value) {
        // bindEvent fills parameters 1 to 4 in SET order, so the WHERE id has to go in 5.
        bindEvent(stmt, value);
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfInsertBody = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Ties the new event to the newest Identity row, the highest _id, in the same statement;
        // with no Identity row the SELECT yields nothing and no event is stored.
        return "INSERT INTO Event (body, identity_ref, ready) SELECT ?, _id, ? FROM Identity ORDER BY _id DESC LIMIT 1";
      }
    };
    this.__preparedStmtOfDeleteEventsForIdentity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Event WHERE identity_ref == ?";
      }
    };
  }

  /**
   * Binds parameters 1 to 4 in column order _id, body, identity_ref, ready, with a null body as
   * SQL NULL and the boolean as 1 or 0.
   */
  private static void bindEvent(SupportSQLiteStatement stmt, Event value) {
    stmt.bindLong(1, value.id);
    if (value.body == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.body);
    }
    stmt.bindLong(3, value.identity);
    stmt.bindLong(4, value.isReady ? 1 : 0);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Event event) {
    // Wraps EventDao's insert in one transaction, so any calls it makes to this DAO nest inside it
    // and commit or roll back as one.
    __db.beginTransaction();
    try {
      super.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insertEvent(final Event event) {
    // Room fails fast here if called within a suspending transaction, which this blocking call
    // can't join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insertBody(final String body, final int isReady) {
    __db.assertNotSuspendingTransaction();
    // The statement is pooled and reused; the outer finally releases it even when the insert
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertBody.acquire();
    if (body == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, body);
    }
    // isReady is stored as given; reads treat any nonzero value as ready.
    _stmt.bindLong(2, isReady);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfInsertBody.release(_stmt);
    }
  }

  @Override
  public void delete(final Event event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<Event> event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per event, matched by id; an empty list deletes nothing.
      __deletionAdapterOfEvent.handleMultiple(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEventsForIdentity(final long identityId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsForIdentity.acquire();
    _stmt.bindLong(1, identityId);
    try {
      __db.beginTransaction();
      try {
        // Removes every event of that identity, ready or not.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEventsForIdentity.release(_stmt);
    }
  }

  @Override
  public Event getOldest() {
    // Lowest _id stands for the oldest event; null when the table is empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Event ORDER BY _id ASC LIMIT 1", 0);
    final List<Event> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Event> getEventsForIdentity(final long identityId) {
    // All events of one identity in id order, or an empty list when it has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Event WHERE identity_ref == ? ORDER BY _id ASC", 1);
    _statement.bindLong(1, identityId);
    return query(_statement);
  }

  @Override
  public void update(final List<Event> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private List<Event> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in SELECT * does not matter; a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_ref");
      final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpBody = _cursor.isNull(_cursorIndexOfBody) ? null : _cursor.getString(_cursorIndexOfBody);
        // Any nonzero ready becomes true, matching the 1 or 0 written by bindEvent.
        _result.add(new Event(_cursor.getLong(_cursorIndexOfId), _tmpBody, _cursor.getLong(_cursorIndexOfIdentity),
            _cursor.getInt(_cursorIndexOfIsReady) != 0));
      }
      return _result;
    } finally {
      // Runs even when mapping a row throws, so the cursor is closed and the pooled query
      // released.
      _cursor.close();
      _statement.release();
    }
  }
}
