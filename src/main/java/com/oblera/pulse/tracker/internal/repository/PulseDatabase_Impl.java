/*
 * Implements the Room database over three tables, Event, Identity and Configuration, at schema
 * version 8. The open-helper delegate creates the tables and checks on each open that the stored
 * identity hash and every table's columns, foreign keys and indices match what is expected. On
 * open it also turns on foreign-key enforcement, so removing an Identity row cascades to its Event
 * rows. DAO instances are created lazily, one per type, and all share this database object.
 * clearAllTables empties every table in a single transaction, then checkpoints the write-ahead log
 * and compacts the file.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PulseDatabase_Impl extends PulseDatabase {
  /**
   * Volatile so that the unsynchronized first read in each DAO accessor sees a fully built
   * instance; each field stays null until its accessor is first called.
   */
  private volatile CleanerDao _cleanerDao;

  private volatile ConfigurationDao _configurationDao;

  private volatile EventDao _eventDao;

  private volatile IdentityDao _identityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The version number and the two hashes passed after the delegate are what RoomOpenHelper
    // compares against the stored database to decide between create, migrate and validate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Event is created before Identity even though it references it, which SQLite accepts
        // because foreign keys are only resolved when rows are written. ON DELETE CASCADE means
        // deleting an Identity also deletes every Event whose identity_ref points to it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `identity_ref` INTEGER NOT NULL, `ready` INTEGER NOT NULL, FOREIGN KEY(`identity_ref`) REFERENCES `Identity`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Without this index, each cascade delete from Identity and each lookup of events by
        // identity would scan the whole Event table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Event_identity_ref` ON `Event` (`identity_ref`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Identity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `change_type` INTEGER NOT NULL, `environment_id` TEXT, `ad_id` TEXT, `user_id` TEXT, `jwe_token` TEXT, `do_tracking_app` INTEGER NOT NULL, `do_tracking_cis` INTEGER NOT NULL, `ready` INTEGER NOT NULL, `ppid` TEXT, `refresh_after` TEXT)");
        // Unlike Event and Identity, _id here has no AUTOINCREMENT, so the caller must supply the
        // key for each row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` (`_id` INTEGER NOT NULL, `cis` TEXT, `data_collector` TEXT, `min_version` INTEGER, `configuration_refresh_interval` INTEGER, `configuration_refresh_timestamp` INTEGER, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one master row, holding the hash that
        // later opens compare with the expected hash given to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e10a04ab5a77cf26f204272232f8fdb3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Event is dropped before Identity, the table its foreign key points to; the registered
        // callbacks are told of the destructive migration only after all three tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `Event`");
        db.execSQL("DROP TABLE IF EXISTS `Identity`");
        db.execSQL("DROP TABLE IF EXISTS `Configuration`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set first so that the invalidation tracker and user callbacks below can
        // already use it.
        mDatabase = db;
        // SQLite enforces foreign keys per connection and only when asked, so this must run on
        // every open; without it the cascade from Identity to Event would not happen.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room removes its FTS sync triggers before any migration runs; onPostMigrate restores
        // nothing because none are declared here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected Event schema: _id is the only primary-key column (position 1, all others 0),
        // and every column is NOT NULL with no default value.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(4);
        _columnsEvent.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsEvent.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
        _columnsEvent.put("identity_ref", new TableInfo.Column("identity_ref", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("ready", new TableInfo.Column("ready", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEvent.add(new TableInfo.ForeignKey("Identity", "CASCADE", "NO ACTION", Arrays.asList("identity_ref"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(1);
        _indicesEvent.add(new TableInfo.Index("index_Event_identity_ref", false, Arrays.asList("identity_ref"), Arrays.asList("ASC")));
        final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        // TableInfo.read takes the actual schema from the open database; any difference returns a
        // failed result holding both descriptions, and the tables after it are not checked.
        final TableInfo _existingEvent = TableInfo.read(db, "Event");
        if (!_infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "Event(com.oblera.pulse.tracker.internal.repository.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // Only _id, change_type, do_tracking_app, do_tracking_cis and ready are NOT NULL here; the
        // other six columns may hold null. Identity expects no foreign keys or indices, so adding
        // one to createAllTables without adding it here would fail validation.
        final HashMap<String, TableInfo.Column> _columnsIdentity = new HashMap<String, TableInfo.Column>(11);
        _columnsIdentity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsIdentity.put("change_type", new TableInfo.Column("change_type", "INTEGER", true, 0, null, 1));
        _columnsIdentity.put("environment_id", new TableInfo.Column("environment_id", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("ad_id", new TableInfo.Column("ad_id", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("jwe_token", new TableInfo.Column("jwe_token", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("do_tracking_app", new TableInfo.Column("do_tracking_app", "INTEGER", true, 0, null, 1));
        _columnsIdentity.put("do_tracking_cis", new TableInfo.Column("do_tracking_cis", "INTEGER", true, 0, null, 1));
        _columnsIdentity.put("ready", new TableInfo.Column("ready", "INTEGER", true, 0, null, 1));
        _columnsIdentity.put("ppid", new TableInfo.Column("ppid", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("refresh_after", new TableInfo.Column("refresh_after", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdentity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdentity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIdentity = new TableInfo("Identity", _columnsIdentity, _foreignKeysIdentity, _indicesIdentity);
        final TableInfo _existingIdentity = TableInfo.read(db, "Identity");
        if (!_infoIdentity.equals(_existingIdentity)) {
          return new RoomOpenHelper.ValidationResult(false, "Identity(com.oblera.pulse.tracker.internal.repository.Identity).\n"
                  + " Expected:\n" + _infoIdentity + "\n"
                  + " Found:\n" + _existingIdentity);
        }
        // All Configuration columns except _id are nullable, including the three INTEGER ones.
        final HashMap<String, TableInfo.Column> _columnsConfiguration = new HashMap<String, TableInfo.Column>(6);
        _columnsConfiguration.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsConfiguration.put("cis", new TableInfo.Column("cis", "TEXT", false, 0, null, 1));
        _columnsConfiguration.put("data_collector", new TableInfo.Column("data_collector", "TEXT", false, 0, null, 1));
        _columnsConfiguration.put("min_version", new TableInfo.Column("min_version", "INTEGER", false, 0, null, 1));
        _columnsConfiguration.put("configuration_refresh_interval", new TableInfo.Column("configuration_refresh_interval", "INTEGER", false, 0, null, 1));
        _columnsConfiguration.put("configuration_refresh_timestamp", new TableInfo.Column("configuration_refresh_timestamp", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfiguration = new TableInfo("Configuration", _columnsConfiguration, _foreignKeysConfiguration, _indicesConfiguration);
        final TableInfo _existingConfiguration = TableInfo.read(db, "Configuration");
        if (!_infoConfiguration.equals(_existingConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "Configuration(com.oblera.pulse.tracker.internal.repository.Configuration).\n"
                  + " Expected:\n" + _infoConfiguration + "\n"
                  + " Found:\n" + _existingConfiguration);
        }
        // Reached only when all three tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e10a04ab5a77cf26f204272232f8fdb3", "57dba1b72fdeecf70a4a42e195b00f25");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The SQLite implementation comes from the factory in the configuration; this method only
    // supplies the name and the callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches the three tables by name; empty maps mean there are no shadow (FTS)
    // tables and no views depending on them.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Event","Identity","Configuration");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM below can be
    // slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deferring foreign-key checks to commit means the delete order cannot hit a constraint
      // midway; Event rows are deleted before the Identity rows they reference in any case.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `Event`");
      _db.execSQL("DELETE FROM `Identity`");
      _db.execSQL("DELETE FROM `Configuration`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so that the deleted pages are written from the log into
      // the main file before VACUUM compacts it. VACUUM cannot run inside a transaction, which is
      // why the next check guards it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists, for each DAO type, the type converters it needs, so Room can check them when the
    // database is built.
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IdentityDao.class, IdentityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CleanerDao.class, CleanerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConfigurationDao.class, ConfigurationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so both results are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public EventDao eventDao() {
    // Double-checked locking: the unlocked read is the fast path once set, and the re-check under
    // the lock makes sure concurrent first callers all get the same single instance. The other
    // three accessors follow the same pattern.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public IdentityDao identityDao() {
    if (_identityDao != null) {
      return _identityDao;
    } else {
      synchronized(this) {
        if(_identityDao == null) {
          _identityDao = new IdentityDao_Impl(this);
        }
        return _identityDao;
      }
    }
  }

  @Override
  public CleanerDao cleanerDao() {
    if (_cleanerDao != null) {
      return _cleanerDao;
    } else {
      synchronized(this) {
        if(_cleanerDao == null) {
          _cleanerDao = new CleanerDao_Impl(this);
        }
        return _cleanerDao;
      }
    }
  }

  @Override
  public ConfigurationDao configurationDao() {
    if (_configurationDao != null) {
      return _configurationDao;
    } else {
      synchronized(this) {
        if(_configurationDao == null) {
          _configurationDao = new ConfigurationDao_Impl(this);
        }
        return _configurationDao;
      }
    }
  }
}
