/*
 * Sets up the SQLite database behind DradeFenDatabase. On first open it creates the DradeFenEntity
 * table and records the schema's identity hash; on later opens it checks the stored table against
 * the expected columns. The open-helper delegate passes create, destructive-migration and open
 * events on to the registered callbacks, and the invalidation tracker is initialised once the
 * database is open. clearAllTables empties the table and compacts the file, and getDao builds the
 * single repository lazily.
 */
package com.bradavio.dradefen.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import priviro.DradeFenRepository;
import priviro.DradeFenRepository_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database over the single DradeFenEntity table at schema version 7 (the end of
 * DradeFenDatabase's MIGRATION_6_7).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DradeFenDatabase_Impl extends DradeFenDatabase {
  // Volatile so that the double-checked creation in getDao publishes a fully built repository to
  // other threads.
  private volatile DradeFenRepository _dradeFenRepository;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 7 is the schema version this code expects. The first hash passed
    // after the delegate must equal the one createAllTables writes, because RoomOpenHelper
    // compares the stored hash with it on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types and NOT NULL flags here must stay in step with the expected columns in
        // onValidateSchema, or opening fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DradeFenEntity` (`macAddress` TEXT NOT NULL, `name` TEXT NOT NULL, `serialNumber` TEXT, `skuID` TEXT, `last_use` INTEGER NOT NULL, `boardSerialNumber` TEXT, `firmwareName` TEXT, `currentFirmware` TEXT, `ringLightsAnimation` INTEGER NOT NULL, `systemSound` INTEGER NOT NULL, PRIMARY KEY(`macAddress`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed row where Room keeps the identity hash. INSERT OR REPLACE keeps it a
        // single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85811fceec2e16f6b3804cca342770b4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room drops and recreates the schema instead of migrating. Each registered
        // callback then learns that the data was lost.
        _db.execSQL("DROP TABLE IF EXISTS `DradeFenEntity`");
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
        // The database is stored before the invalidation tracker is set up on it and before the
        // callbacks run, so both see an open database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Defaults added by the migrations (last_use 0, ringLightsAnimation/systemSound 1) are not
        // declared on the entity, so they are not compared.
        final HashMap<String, TableInfo.Column> _columnsDradeFenEntity = new HashMap<String, TableInfo.Column>(10);
        // The arguments are name, type, not-null, position in the primary key and default.
        // macAddress has position 1 and every other column 0.
        _columnsDradeFenEntity.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDradeFenEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDradeFenEntity.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDradeFenEntity.put("skuID", new TableInfo.Column("skuID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDradeFenEntity.put("last_use", new TableInfo.Column("last_use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDradeFenEntity.put("boardSerialNumber", new TableInfo.Column("boardSerialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDradeFenEntity.put("firmwareName", new TableInfo.Column("firmwareName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDradeFenEntity.put("currentFirmware", new TableInfo.Column("currentFirmware", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDradeFenEntity.put("ringLightsAnimation", new TableInfo.Column("ringLightsAnimation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDradeFenEntity.put("systemSound", new TableInfo.Column("systemSound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDradeFenEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDradeFenEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDradeFenEntity = new TableInfo("DradeFenEntity", _columnsDradeFenEntity, _foreignKeysDradeFenEntity, _indicesDradeFenEntity);
        // Reads the columns, keys and indices the table actually has. Any difference, including a
        // missing table, gives a failed result carrying both descriptions, and RoomOpenHelper then
        // refuses to open the database.
        final TableInfo _existingDradeFenEntity = TableInfo.read(_db, "DradeFenEntity");
        if (!_infoDradeFenEntity.equals(_existingDradeFenEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DradeFenEntity(dradefen.model.DradeFenEntity).\n"
                  + " Expected:\n" + _infoDradeFenEntity + "\n"
                  + " Found:\n" + _existingDradeFenEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "85811fceec2e16f6b3804cca342770b4", "e7ec17a762bfeef4dcdbae13a8cf79e8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory builds the helper under the configured name. The callback above
    // handles create, upgrade and open.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so the tracker watches only DradeFenEntity for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DradeFenEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The delete runs in a transaction. The checkpoint and VACUUM sit in finally, so they follow
    // even a failed delete.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DradeFenEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main file. VACUUM then rebuilds the
      // file to free space, and it is skipped while an outer transaction is still open because
      // SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Holds the type converters the repository implementation needs, keyed by the repository type.
    _typeConvertersMap.put(DradeFenRepository.class, DradeFenRepository_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DradeFenRepository getDao() {
    // The fast path takes no lock once the repository exists. The second check under the lock
    // keeps two threads from each building one.
    if (_dradeFenRepository != null) {
      return _dradeFenRepository;
    } else {
      synchronized(this) {
        if(_dradeFenRepository == null) {
          _dradeFenRepository = new DradeFenRepository_Impl(this);
        }
        return _dradeFenRepository;
      }
    }
  }
}
