/*
 * Implements a Room database with one device table. The table is keyed by a text BLE address and
 * holds optional left and right serial numbers, SKU, name, product id and firmware version, plus a
 * required lastUse integer. epv3Dao lazily builds the single DAO. createOpenHelper gives
 * RoomOpenHelper a delegate for schema version 2 that creates, drops and validates the table and
 * relays lifecycle events. getAutoMigrations supplies the step from version 1 to 2, and
 * clearAllTables empties the table.
 */
package com.galtaren.epv3Data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import device.DeviceDao;
import device.DeviceDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Epv3Database_Impl extends Epv3Database {
  // Built on first request. The field is volatile so readers outside the lock see a fully
  // constructed DAO.
  private volatile DeviceDao deviceDao;

  @Override
  public DeviceDao epv3Dao() {
    // Double-checked locking keeps the fast path lock-free. The re-check under the lock stops two
    // racing threads from each building a DAO.
    if (deviceDao != null) {
      return deviceDao;
    } else {
      synchronized(this) {
        if(deviceDao == null) {
          deviceDao = new DeviceDaoImpl(this);
        }
        return deviceDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Only the device table is registered, so observers of queries on it are told about its
    // writes.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "Epv3DeviceDBEntity");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 2 matches the end version of Epv3DeviceMigration1To2. The two
    // trailing strings are the expected identity hash and a legacy hash, which RoomOpenHelper
    // checks against room_master_table when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only bleAddress and lastUse are NOT NULL. onValidateSchema must describe the same
        // nullability, or the next open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Epv3DeviceDBEntity` (`bleAddress` TEXT NOT NULL, `serialNumberLeft` TEXT, `serialNumberRight` TEXT, `sku` TEXT, `name` TEXT, `lastUse` INTEGER NOT NULL, `productId` TEXT, `firmwareVersion` TEXT, PRIMARY KEY(`bleAddress`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c5bf43d28cf4d74b13a09052a553747c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Epv3DeviceDBEntity`");
        // When callbacks are registered, each one hears that the table was dropped destructively.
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
        // Records the connection on the base class and starts invalidation tracking before any
        // callback runs.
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
        // Drops Room's FTS sync triggers after a migration step.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Eight columns. The boolean is the not-null flag and the next integer is the primary-key
        // position. So bleAddress is position 1, and it and lastUse are the only required columns.
        final HashMap<String, TableInfo.Column> _columnsEpv3DeviceDBEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsEpv3DeviceDBEntity.put("bleAddress", new TableInfo.Column("bleAddress", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpv3DeviceDBEntity.put("serialNumberLeft", new TableInfo.Column("serialNumberLeft", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpv3DeviceDBEntity.put("serialNumberRight", new TableInfo.Column("serialNumberRight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpv3DeviceDBEntity.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpv3DeviceDBEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpv3DeviceDBEntity.put("lastUse", new TableInfo.Column("lastUse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpv3DeviceDBEntity.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpv3DeviceDBEntity.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpv3DeviceDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpv3DeviceDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpv3DeviceDBEntity = new TableInfo("Epv3DeviceDBEntity", _columnsEpv3DeviceDBEntity, _foreignKeysEpv3DeviceDBEntity, _indicesEpv3DeviceDBEntity);
        // Compares the expected layout with what TableInfo.read finds on disk. A mismatch returns
        // invalid, with both descriptions included for diagnosis.
        final TableInfo _existingEpv3DeviceDBEntity = TableInfo.read(_db, "Epv3DeviceDBEntity");
        if (! _infoEpv3DeviceDBEntity.equals(_existingEpv3DeviceDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "Epv3DeviceDBEntity(com.galtaren.epv3Data.db.entity.Epv3DeviceDBEntity).\n"
                  + " Expected:\n" + _infoEpv3DeviceDBEntity + "\n"
                  + " Found:\n" + _existingEpv3DeviceDBEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c5bf43d28cf4d74b13a09052a553747c", "0c79015ffc56d84e214f1a9bf88218c0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's own factory builds the helper. This method adds only the database name
    // and the RoomOpenHelper callback.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Empties the device table in one transaction, then checkpoints the WAL and vacuums the file.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // A throwing delete skips setTransactionSuccessful, so endTransaction rolls the delete back.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Epv3DeviceDBEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This sits in finally, so it also follows a failed delete. The cursor is closed immediately
      // because only the checkpoint's effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the vacuum is skipped while an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns a new migration object on each call, and the spec map argument is not read.
    return Arrays.asList(new Epv3DeviceMigration1To2());
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so the builder is not asked to supply any AutoMigrationSpec instances.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes the DAO implementation reports needing, so Room can verify they
    // were registered.
    _typeConvertersMap.put(DeviceDao.class, DeviceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
