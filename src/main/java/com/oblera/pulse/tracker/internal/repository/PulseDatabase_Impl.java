package com.oblera.pulse.tracker.internal.repository;

import androidx.room.i_2;
import androidx.room.q0_2;
import androidx.room.u_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y1.q_2;

public final class PulseDatabase_Impl extends PulseDatabase {
  private volatile CleanerDao _cleanerDao;

  private volatile ConfigurationDao _configurationDao;

  private volatile EventDao _eventDao;

  private volatile IdentityDao _identityDao;

  @Override
  protected c2.d_2 createOpenHelper(i_2 config) {
    final q0_2 _openCallback = new q0_2(config, new q0_2.b_2(8) {
      @Override
      public void createAllTables(c2.c_2 db) {
        db.w("CREATE TABLE IF NOT EXISTS `Event` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `identity_ref` INTEGER NOT NULL, `ready` INTEGER NOT NULL, FOREIGN KEY(`identity_ref`) REFERENCES `Identity`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.w("CREATE INDEX IF NOT EXISTS `index_Event_identity_ref` ON `Event` (`identity_ref`)");
        db.w("CREATE TABLE IF NOT EXISTS `Identity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `change_type` INTEGER NOT NULL, `environment_id` TEXT, `ad_id` TEXT, `user_id` TEXT, `jwe_token` TEXT, `do_tracking_app` INTEGER NOT NULL, `do_tracking_cis` INTEGER NOT NULL, `ready` INTEGER NOT NULL, `ppid` TEXT, `refresh_after` TEXT)");
        db.w("CREATE TABLE IF NOT EXISTS `Configuration` (`_id` INTEGER NOT NULL, `cis` TEXT, `data_collector` TEXT, `min_version` INTEGER, `configuration_refresh_interval` INTEGER, `configuration_refresh_timestamp` INTEGER, PRIMARY KEY(`_id`))");
        db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e10a04ab5a77cf26f204272232f8fdb3')");
      }

      @Override
      public void dropAllTables(c2.c_2 db) {
        db.w("DROP TABLE IF EXISTS `Event`");
        db.w("DROP TABLE IF EXISTS `Identity`");
        db.w("DROP TABLE IF EXISTS `Configuration`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).d(db);
          }
        }
      }

      @Override
      public void onCreate(c2.c_2 db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(db);
          }
        }
      }

      @Override
      public void onOpen(c2.c_2 db) {
        mDatabase = db;
        db.w("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).f(db);
          }
        }
      }

      @Override
      public void onPreMigrate(c2.c_2 db) {
        y1.b_2.b(db);
      }

      @Override
      public void onPostMigrate(c2.c_2 db) {
      }

      @Override
      public q0_2.c_2 onValidateSchema(c2.c_2 db) {
        final HashMap<String, q_2.a_2> _columnsEvent = new HashMap<String, q_2.a_2>(4);
        _columnsEvent.put("_id", new q_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsEvent.put("body", new q_2.a_2("body", "TEXT", true, 0, null, 1));
        _columnsEvent.put("identity_ref", new q_2.a_2("identity_ref", "INTEGER", true, 0, null, 1));
        _columnsEvent.put("ready", new q_2.a_2("ready", "INTEGER", true, 0, null, 1));
        final HashSet<q_2.c_2> _foreignKeysEvent = new HashSet<q_2.c_2>(1);
        _foreignKeysEvent.add(new q_2.c_2("Identity", "CASCADE", "NO ACTION", Arrays.asList("identity_ref"), Arrays.asList("_id")));
        final HashSet<q_2.d_2> _indicesEvent = new HashSet<q_2.d_2>(1);
        _indicesEvent.add(new q_2.d_2("index_Event_identity_ref", false, Arrays.asList("identity_ref"), Arrays.asList("ASC")));
        final q_2 _infoEvent = new q_2("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final q_2 _existingEvent = q_2.a(db, "Event");
        if (!_infoEvent.equals(_existingEvent)) {
          return new q0_2.c_2(false, "Event(com.oblera.pulse.tracker.internal.repository.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        final HashMap<String, q_2.a_2> _columnsIdentity = new HashMap<String, q_2.a_2>(11);
        _columnsIdentity.put("_id", new q_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsIdentity.put("change_type", new q_2.a_2("change_type", "INTEGER", true, 0, null, 1));
        _columnsIdentity.put("environment_id", new q_2.a_2("environment_id", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("ad_id", new q_2.a_2("ad_id", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("user_id", new q_2.a_2("user_id", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("jwe_token", new q_2.a_2("jwe_token", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("do_tracking_app", new q_2.a_2("do_tracking_app", "INTEGER", true, 0, null, 1));
        _columnsIdentity.put("do_tracking_cis", new q_2.a_2("do_tracking_cis", "INTEGER", true, 0, null, 1));
        _columnsIdentity.put("ready", new q_2.a_2("ready", "INTEGER", true, 0, null, 1));
        _columnsIdentity.put("ppid", new q_2.a_2("ppid", "TEXT", false, 0, null, 1));
        _columnsIdentity.put("refresh_after", new q_2.a_2("refresh_after", "TEXT", false, 0, null, 1));
        final HashSet<q_2.c_2> _foreignKeysIdentity = new HashSet<q_2.c_2>(0);
        final HashSet<q_2.d_2> _indicesIdentity = new HashSet<q_2.d_2>(0);
        final q_2 _infoIdentity = new q_2("Identity", _columnsIdentity, _foreignKeysIdentity, _indicesIdentity);
        final q_2 _existingIdentity = q_2.a(db, "Identity");
        if (!_infoIdentity.equals(_existingIdentity)) {
          return new q0_2.c_2(false, "Identity(com.oblera.pulse.tracker.internal.repository.Identity).\n"
                  + " Expected:\n" + _infoIdentity + "\n"
                  + " Found:\n" + _existingIdentity);
        }
        final HashMap<String, q_2.a_2> _columnsConfiguration = new HashMap<String, q_2.a_2>(6);
        _columnsConfiguration.put("_id", new q_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsConfiguration.put("cis", new q_2.a_2("cis", "TEXT", false, 0, null, 1));
        _columnsConfiguration.put("data_collector", new q_2.a_2("data_collector", "TEXT", false, 0, null, 1));
        _columnsConfiguration.put("min_version", new q_2.a_2("min_version", "INTEGER", false, 0, null, 1));
        _columnsConfiguration.put("configuration_refresh_interval", new q_2.a_2("configuration_refresh_interval", "INTEGER", false, 0, null, 1));
        _columnsConfiguration.put("configuration_refresh_timestamp", new q_2.a_2("configuration_refresh_timestamp", "INTEGER", false, 0, null, 1));
        final HashSet<q_2.c_2> _foreignKeysConfiguration = new HashSet<q_2.c_2>(0);
        final HashSet<q_2.d_2> _indicesConfiguration = new HashSet<q_2.d_2>(0);
        final q_2 _infoConfiguration = new q_2("Configuration", _columnsConfiguration, _foreignKeysConfiguration, _indicesConfiguration);
        final q_2 _existingConfiguration = q_2.a(db, "Configuration");
        if (!_infoConfiguration.equals(_existingConfiguration)) {
          return new q0_2.c_2(false, "Configuration(com.oblera.pulse.tracker.internal.repository.Configuration).\n"
                  + " Expected:\n" + _infoConfiguration + "\n"
                  + " Found:\n" + _existingConfiguration);
        }
        return new q0_2.c_2(true, null);
      }
    }, "e10a04ab5a77cf26f204272232f8fdb3", "57dba1b72fdeecf70a4a42e195b00f25");
    final c2.d_2.b_2 _sqliteConfig = c2.d_2.b_2.a(config.a)
        .d(config.b)
        .c(_openCallback)
        .b();
    final c2.d_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected u_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new u_2(this, _shadowTablesMap, _viewTables, "Event","Identity","Configuration");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final c2.c_2 _db = super.getOpenHelper().h0();
    try {
      super.beginTransaction();
      _db.w("PRAGMA defer_foreign_keys = TRUE");
      _db.w("DELETE FROM `Event`");
      _db.w("DELETE FROM `Identity`");
      _db.w("DELETE FROM `Configuration`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.i0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.D0()) {
        _db.w("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IdentityDao.class, IdentityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CleanerDao.class, CleanerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConfigurationDao.class, ConfigurationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends w1.a_2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends w1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends w1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<w1.b_2> getAutoMigrations(
      Map<Class<? extends w1.a_2>, w1.a_2> autoMigrationSpecs) {
    final List<w1.b_2> _autoMigrations = new ArrayList<w1.b_2>();
    return _autoMigrations;
  }

  @Override
  public EventDao eventDao() {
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
