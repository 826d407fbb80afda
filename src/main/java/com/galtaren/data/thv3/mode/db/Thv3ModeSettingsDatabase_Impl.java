/*
 * Backs a Room database, at schema version 1, that holds one mode_settings row per device address
 * with eight integer settings. deviceConfigLocalSource and deviceConfigRepository each build their
 * DAO once on first use, as ModeSettingsDaoImpl and ModeSettingsRxDao, and both use this database
 * as their connection. createOpenHelper creates, validates and opens the table, and the
 * invalidation tracker watches mode_settings for changes. clearAllTables empties the table and
 * compacts the file.
 */
package com.galtaren.data.thv3.mode.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.deviceconfig.DeviceConfigLocalSource;
import app.deviceconfig.DeviceConfigRepository;
import app.deviceconfig.ModeSettingsDaoImpl;
import app.deviceconfig.ModeSettingsRxDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Thv3ModeSettingsDatabase_Impl extends Thv3ModeSettingsDatabase {
  // Created lazily by deviceConfigLocalSource. It is volatile so the unlocked read sees a fully
  // built ModeSettingsDaoImpl.
  private volatile DeviceConfigLocalSource modeSettingsSyncDao;

  // Created lazily by deviceConfigRepository, using the same volatile scheme as
  // modeSettingsSyncDao.
  private volatile DeviceConfigRepository modeSettingsDao;

  @Override
  public DeviceConfigLocalSource deviceConfigLocalSource() {
    // Once the DAO exists, callers return here without taking the lock.
    if (modeSettingsSyncDao != null) {
      return modeSettingsSyncDao;
    } else {
      synchronized(this) {
        // The field is rechecked under the lock so threads racing on the first call all get one
        // shared instance.
        if(modeSettingsSyncDao == null) {
          modeSettingsSyncDao = new ModeSettingsDaoImpl(this);
        }
        return modeSettingsSyncDao;
      }
    }
  }

  @Override
  public DeviceConfigRepository deviceConfigRepository() {
    if (modeSettingsDao != null) {
      return modeSettingsDao;
    } else {
      synchronized(this) {
        // This is the same double check, here building ModeSettingsRxDao.
        if(modeSettingsDao == null) {
          modeSettingsDao = new ModeSettingsRxDao(this);
        }
        return modeSettingsDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // With a single table the transaction holds just this delete. If it throws, nothing is
      // committed.
      _db.execSQL("DELETE FROM `mode_settings`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint writes WAL content back into the database file. The cursor is closed
      // right away because no rows are read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so it runs only when no outer transaction is
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only mode_settings is tracked, because no shadow tables or views exist.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mode_settings");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Schema version 1. RoomOpenHelper compares it with the stored version on every open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // deviceAddress is a NOT NULL primary key, so each device has at most one settings row.
        // The eight settings are NOT NULL integers with no defaults, so every insert must supply
        // all of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mode_settings` (`deviceAddress` TEXT NOT NULL, `push` INTEGER NOT NULL, `incomingCall` INTEGER NOT NULL, `vibration` INTEGER NOT NULL, `tiltToWake` INTEGER NOT NULL, `autoAnim` INTEGER NOT NULL, `led` INTEGER NOT NULL, `luminosity` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, PRIMARY KEY(`deviceAddress`))");
        // This unique index covers the same column as the primary key. onValidateSchema expects
        // it, so removing it here would make validation fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mode_settings_deviceAddress` ON `mode_settings` (`deviceAddress`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must equal the first hash string passed to RoomOpenHelper below, or
        // later opens fail Room's integrity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '211421b98193e31e67c39165a3506be5')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // The table is dropped before callbacks are told, so they see the empty schema before it
        // is recreated.
        db.execSQL("DROP TABLE IF EXISTS `mode_settings`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set first so the invalidation tracker and user callbacks can use the open
        // database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are removed before migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected columns are given as name, type, notNull, primary-key position and default.
        // deviceAddress is (TEXT, true, 1, null), and each setting is (INTEGER, true, 0, null). A
        // column added on disk, or one made nullable, makes the comparison fail.
        final HashMap<String, TableInfo.Column> _columnsModeSettings = new HashMap<String, TableInfo.Column>(9);
        _columnsModeSettings.put("deviceAddress", new TableInfo.Column("deviceAddress", "TEXT", true, 1, null, 1));
        _columnsModeSettings.put("push", new TableInfo.Column("push", "INTEGER", true, 0, null, 1));
        _columnsModeSettings.put("incomingCall", new TableInfo.Column("incomingCall", "INTEGER", true, 0, null, 1));
        _columnsModeSettings.put("vibration", new TableInfo.Column("vibration", "INTEGER", true, 0, null, 1));
        _columnsModeSettings.put("tiltToWake", new TableInfo.Column("tiltToWake", "INTEGER", true, 0, null, 1));
        _columnsModeSettings.put("autoAnim", new TableInfo.Column("autoAnim", "INTEGER", true, 0, null, 1));
        _columnsModeSettings.put("led", new TableInfo.Column("led", "INTEGER", true, 0, null, 1));
        _columnsModeSettings.put("luminosity", new TableInfo.Column("luminosity", "INTEGER", true, 0, null, 1));
        _columnsModeSettings.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModeSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModeSettings = new HashSet<TableInfo.Index>(1);
        _indicesModeSettings.add(new TableInfo.Index("index_mode_settings_deviceAddress", true, Arrays.asList("deviceAddress"), Arrays.asList("ASC")));
        final TableInfo _infoModeSettings = new TableInfo("mode_settings", _columnsModeSettings, _foreignKeysModeSettings, _indicesModeSettings);
        // Reads the live table's columns, foreign keys and indices so they can be compared with
        // the expected set.
        final TableInfo _existingModeSettings = TableInfo.read(db, "mode_settings");
        if (!_infoModeSettings.equals(_existingModeSettings)) {
          // A false result stops the open. The message names the entity class and prints the
          // expected and found descriptions.
          return new RoomOpenHelper.ValidationResult(false, "mode_settings(com.galtaren.data.thv3.mode.db.entity.Thv3ModeSettingsDBEntity).\n"
                  + " Expected:\n" + _infoModeSettings + "\n"
                  + " Found:\n" + _existingModeSettings);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "211421b98193e31e67c39165a3506be5", "200654771ce910c7f0036c30b2361ae0");
    // config.name is used as the file name. The callback sends the helper's lifecycle events to
    // the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so version changes depend on migrations supplied to
    // the builder or on destructive fallback.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface is mapped to the converters its implementation needs, which Room checks
    // at build time.
    _typeConvertersMap.put(DeviceConfigRepository.class, ModeSettingsRxDao.getRequiredConverters());
    _typeConvertersMap.put(DeviceConfigLocalSource.class, ModeSettingsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
