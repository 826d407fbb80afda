/*
 * Implements a Room database with two tables. The first is keyed by a text watchfaceId and stores
 * a name, a version and a JSON payload. The second has auto-increment ids and stores per-watchface
 * config text, two date integers and three integer flags. Each of the two getters lazily builds
 * one DAO bound to this database. createOpenHelper gives RoomOpenHelper a delegate for schema
 * version 7 that creates, drops and validates those tables and relays lifecycle events.
 * createInvalidationTracker registers the same two table names, and clearAllTables empties both.
 */
package com.galtaren.data.thv3.watchface.configurator.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.watchface.db.MyWatchfaceConfigDaoImpl;
import app.watchface.db.MyWatchfaceConfiguratorDaoImpl;
import app.watchface.db.WatchfaceConfigRepository;
import app.watchface.db.WatchfaceConfiguratorRepository;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchFaceConfiguratorDatabase_Impl extends WatchFaceConfiguratorDatabase {
  // Each cached DAO stays null until first requested. The fields are volatile so a thread that
  // reads outside the lock sees a fully constructed instance.
  private volatile WatchfaceConfiguratorRepository configuratorDao;

  private volatile WatchfaceConfigRepository myWatchfaceDao;

  @Override
  public WatchfaceConfigRepository getConfigDao() {
    // Double-checked locking. The unlocked read serves the common case. The re-check inside the
    // lock stops two threads that both saw null from each building a DAO.
    if (myWatchfaceDao != null) {
      return myWatchfaceDao;
    } else {
      synchronized(this) {
        if(myWatchfaceDao == null) {
          myWatchfaceDao = new MyWatchfaceConfigDaoImpl(this);
        }
        return myWatchfaceDao;
      }
    }
  }

  @Override
  public WatchfaceConfiguratorRepository getWatchfaceDao() {
    // Same pattern as getConfigDao, guarded by the same lock.
    if (configuratorDao != null) {
      return configuratorDao;
    } else {
      synchronized(this) {
        if(configuratorDao == null) {
          configuratorDao = new MyWatchfaceConfiguratorDaoImpl(this);
        }
        return configuratorDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Keeps this blocking delete-and-vacuum work off the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction. If either statement throws, setTransactionSuccessful
      // is never reached, and endTransaction rolls back both tables.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Thv3MyWatchfaceConfiguratorDbEntity`");
      _db.execSQL("DELETE FROM `Thv3MyWatchfaceConfigDBEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This sits in finally, so it also runs after a failed delete. The full WAL checkpoint
      // writes logged pages back into the main file, and the returned cursor is closed at once
      // because only its side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the vacuum is skipped while a caller's
      // outer transaction is still open. Otherwise it rebuilds the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty. Only the two listed tables are
    // tracked, and writes to a table left off this list would not notify observers.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "Thv3MyWatchfaceConfiguratorDbEntity","Thv3MyWatchfaceConfigDBEntity");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 7 is the schema version. The two strings passed after the delegate are the
    // expected identity hash and a legacy hash, which RoomOpenHelper compares against the value
    // stored in room_master_table when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types, NOT NULL flags and primary keys here must match the descriptions in
        // onValidateSchema, or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Thv3MyWatchfaceConfiguratorDbEntity` (`watchfaceId` TEXT NOT NULL, `watchfaceName` TEXT NOT NULL, `version` TEXT NOT NULL, `jsonObject` TEXT NOT NULL, PRIMARY KEY(`watchfaceId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Thv3MyWatchfaceConfigDBEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `watchfaceId` INTEGER NOT NULL, `watchfaceKey` TEXT NOT NULL, `watchfaceName` TEXT NOT NULL, `versionConfigModel` TEXT NOT NULL, `config` TEXT NOT NULL, `lastEditedDate` INTEGER NOT NULL, `lastSelectedDate` INTEGER NOT NULL, `isEditable` INTEGER NOT NULL, `isSyncedToWatch` INTEGER NOT NULL, `isBackedUp` INTEGER NOT NULL)");
        // room_master_table stores this schema's identity hash in a single row under a fixed id.
        // INSERT OR REPLACE overwrites that row rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c7a5d401c7c0b625b844c3d2ec6548b6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Thv3MyWatchfaceConfiguratorDbEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `Thv3MyWatchfaceConfigDBEntity`");
        // Skipped when no callbacks list exists. Otherwise every registered callback is told the
        // tables were dropped by a destructive migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the base class first, then starts invalidation tracking on
        // it, and only then notifies callbacks.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After a migration step, Room's FTS sync triggers are dropped.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsThv3MyWatchfaceConfiguratorDbEntity = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are: name, SQL type, not-null flag, primary-key position (1 for
        // watchfaceId, 0 for the others), default value (none here) and origin.
        _columnsThv3MyWatchfaceConfiguratorDbEntity.put("watchfaceId", new TableInfo.Column("watchfaceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfiguratorDbEntity.put("watchfaceName", new TableInfo.Column("watchfaceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfiguratorDbEntity.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfiguratorDbEntity.put("jsonObject", new TableInfo.Column("jsonObject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThv3MyWatchfaceConfiguratorDbEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThv3MyWatchfaceConfiguratorDbEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThv3MyWatchfaceConfiguratorDbEntity = new TableInfo("Thv3MyWatchfaceConfiguratorDbEntity", _columnsThv3MyWatchfaceConfiguratorDbEntity, _foreignKeysThv3MyWatchfaceConfiguratorDbEntity, _indicesThv3MyWatchfaceConfiguratorDbEntity);
        // TableInfo.read describes the table as it actually exists on disk. Any difference in
        // columns, foreign keys or indices from the expected description returns an invalid result
        // carrying both descriptions.
        final TableInfo _existingThv3MyWatchfaceConfiguratorDbEntity = TableInfo.read(_db, "Thv3MyWatchfaceConfiguratorDbEntity");
        if (! _infoThv3MyWatchfaceConfiguratorDbEntity.equals(_existingThv3MyWatchfaceConfiguratorDbEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "Thv3MyWatchfaceConfiguratorDbEntity(com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfiguratorDbEntity).\n"
                  + " Expected:\n" + _infoThv3MyWatchfaceConfiguratorDbEntity + "\n"
                  + " Found:\n" + _existingThv3MyWatchfaceConfiguratorDbEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsThv3MyWatchfaceConfigDBEntity = new HashMap<String, TableInfo.Column>(11);
        // Eleven columns. id is the only one with primary-key position 1. The two dates and the
        // three is* flags are all INTEGER and not null.
        _columnsThv3MyWatchfaceConfigDBEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfigDBEntity.put("watchfaceId", new TableInfo.Column("watchfaceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfigDBEntity.put("watchfaceKey", new TableInfo.Column("watchfaceKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfigDBEntity.put("watchfaceName", new TableInfo.Column("watchfaceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfigDBEntity.put("versionConfigModel", new TableInfo.Column("versionConfigModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfigDBEntity.put("config", new TableInfo.Column("config", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfigDBEntity.put("lastEditedDate", new TableInfo.Column("lastEditedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfigDBEntity.put("lastSelectedDate", new TableInfo.Column("lastSelectedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfigDBEntity.put("isEditable", new TableInfo.Column("isEditable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfigDBEntity.put("isSyncedToWatch", new TableInfo.Column("isSyncedToWatch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3MyWatchfaceConfigDBEntity.put("isBackedUp", new TableInfo.Column("isBackedUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThv3MyWatchfaceConfigDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThv3MyWatchfaceConfigDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThv3MyWatchfaceConfigDBEntity = new TableInfo("Thv3MyWatchfaceConfigDBEntity", _columnsThv3MyWatchfaceConfigDBEntity, _foreignKeysThv3MyWatchfaceConfigDBEntity, _indicesThv3MyWatchfaceConfigDBEntity);
        final TableInfo _existingThv3MyWatchfaceConfigDBEntity = TableInfo.read(_db, "Thv3MyWatchfaceConfigDBEntity");
        if (! _infoThv3MyWatchfaceConfigDBEntity.equals(_existingThv3MyWatchfaceConfigDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "Thv3MyWatchfaceConfigDBEntity(com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity).\n"
                  + " Expected:\n" + _infoThv3MyWatchfaceConfigDBEntity + "\n"
                  + " Found:\n" + _existingThv3MyWatchfaceConfigDBEntity);
        }
        // Reached only when both tables match, which lets the open go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c7a5d401c7c0b625b844c3d2ec6548b6", "542b2a165dba693fd3478eee16064a6e");
    // The configuration's name and the RoomOpenHelper callback are wrapped into the SQLite
    // configuration. The callback routes create, upgrade and open events through RoomOpenHelper to
    // the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty, so no automatic migrations are supplied here, and the spec map argument
    // is not read.
    List<Migration> autoMigrations = Arrays.asList();
    return autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing, so Room
    // can check those converters were provided when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WatchfaceConfiguratorRepository.class, MyWatchfaceConfiguratorDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WatchfaceConfigRepository.class, MyWatchfaceConfigDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
