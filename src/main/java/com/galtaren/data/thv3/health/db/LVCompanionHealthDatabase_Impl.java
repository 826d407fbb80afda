/*
 * Backs a Room database of two tables: per-package account scope rows in HealthAppScopeDBEntity,
 * and per-package, per-device, per-data-type timestamps in HealthAppDataSyncTimeDBEntity. Each DAO
 * getter builds its implementation once on first use and returns that same instance afterwards,
 * passing this database so the DAO runs its statements through it. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema at version 2.
 * createInvalidationTracker names the same two tables, so observers are told when either one
 * changes. clearAllTables empties both tables in one transaction and then compacts the file.
 */
package com.galtaren.data.thv3.health.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.health.db.HealthAppDataSyncTimeDaoImpl;
import app.health.db.HealthAppScopeDaoImpl;
import app.health.db.PackageScopeDao;
import app.health.db.SyncPermissionDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LVCompanionHealthDatabase_Impl extends LVCompanionHealthDatabase {
  // Created lazily by getHealthDataDao. It is volatile so a thread that reads a non-null value
  // also sees the fully constructed HealthAppScopeDaoImpl.
  private volatile SyncPermissionDao scopeDao;

  // Created lazily by getAppStateDao, using the same volatile, lock-on-first-use scheme as
  // scopeDao.
  private volatile PackageScopeDao syncTimeDao;

  @Override
  public SyncPermissionDao getHealthDataDao() {
    // Once the DAO exists, callers return here without taking the lock.
    if (scopeDao != null) {
      return scopeDao;
    } else {
      synchronized(this) {
        // The field is checked again under the lock because another thread may have created the
        // DAO while this one waited. Without this check two instances could be built, and callers
        // could end up holding different objects.
        if(scopeDao == null) {
          scopeDao = new HealthAppScopeDaoImpl(this);
        }
        return scopeDao;
      }
    }
  }

  @Override
  public PackageScopeDao getAppStateDao() {
    if (syncTimeDao != null) {
      return syncTimeDao;
    } else {
      synchronized(this) {
        // This is the same double check as in getHealthDataDao, here building
        // HealthAppDataSyncTimeDaoImpl.
        if(syncTimeDao == null) {
          syncTimeDao = new HealthAppDataSyncTimeDaoImpl(this);
        }
        return syncTimeDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views are declared, so only the two
    // table names passed below are tracked. A write to either table notifies the observers
    // registered for it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HealthAppScopeDBEntity","HealthAppDataSyncTimeDBEntity");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(2) sets schema version 2. On each open RoomOpenHelper compares it with the stored
    // version and runs migrations, or, if destructive fallback is allowed, runs dropAllTables and
    // then createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // id has no NOT NULL, so SQLite assigns it when an insert leaves it null. packageName,
        // accountId and scopeUri all reject null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HealthAppScopeDBEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `packageName` TEXT NOT NULL, `accountId` TEXT NOT NULL, `scopeUri` TEXT NOT NULL)");
        // A second row with the same packageName, accountId and scopeUri violates this unique
        // index. Whether that insert fails, is ignored or replaces the existing row depends on the
        // conflict clause of the DAO's insert statement.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_HealthAppScopeDBEntity_packageName_accountId_scopeUri` ON `HealthAppScopeDBEntity` (`packageName`, `accountId`, `scopeUri`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `HealthAppDataSyncTimeDBEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `packageName` TEXT NOT NULL, `deviceAddress` TEXT NOT NULL, `dataType` TEXT NOT NULL, `recordAt` INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_HealthAppDataSyncTimeDBEntity_packageName_deviceAddress_dataType` ON `HealthAppDataSyncTimeDBEntity` (`packageName`, `deviceAddress`, `dataType`)");
        // room_master_table holds the identity hash that RoomOpenHelper checks on later opens. The
        // string written below must equal the first hash passed to the RoomOpenHelper constructor,
        // or later opens fail Room's integrity check.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a2fda11510ea8db1b425adaf456ca21')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `HealthAppScopeDBEntity`");
        db.execSQL("DROP TABLE IF EXISTS `HealthAppDataSyncTimeDBEntity`");
        // Callbacks run after both tables are gone, so they see the empty schema before
        // createAllTables rebuilds it.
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
        // mDatabase is set before the tracker is initialised and before user callbacks run, so
        // both can already reach the open database.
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
        // Room removes its FTS sync triggers before migration steps run, so migration SQL can
        // change tables without firing them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected shape of HealthAppScopeDBEntity. The TableInfo.Column arguments are name, type,
        // notNull, primary-key position and default. id is (INTEGER, false, 1, null), which
        // matches INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsHealthAppScopeDBEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsHealthAppScopeDBEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsHealthAppScopeDBEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
        _columnsHealthAppScopeDBEntity.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, 1));
        _columnsHealthAppScopeDBEntity.put("scopeUri", new TableInfo.Column("scopeUri", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHealthAppScopeDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHealthAppScopeDBEntity = new HashSet<TableInfo.Index>(1);
        _indicesHealthAppScopeDBEntity.add(new TableInfo.Index("index_HealthAppScopeDBEntity_packageName_accountId_scopeUri", true, Arrays.asList("packageName", "accountId", "scopeUri"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoHealthAppScopeDBEntity = new TableInfo("HealthAppScopeDBEntity", _columnsHealthAppScopeDBEntity, _foreignKeysHealthAppScopeDBEntity, _indicesHealthAppScopeDBEntity);
        // Reads the live table's columns, foreign keys and indices. equals compares them with the
        // expected set, so an extra column, a nullable text column or a non-unique index makes
        // validation fail.
        final TableInfo _existingHealthAppScopeDBEntity = TableInfo.read(db, "HealthAppScopeDBEntity");
        if (!_infoHealthAppScopeDBEntity.equals(_existingHealthAppScopeDBEntity)) {
          // A false result stops the open with this message. It names the entity class and prints
          // the expected and found table descriptions one after the other.
          return new RoomOpenHelper.ValidationResult(false, "HealthAppScopeDBEntity(com.galtaren.data.thv3.health.db.entity.HealthAppScopeDBEntity).\n"
                  + " Expected:\n" + _infoHealthAppScopeDBEntity + "\n"
                  + " Found:\n" + _existingHealthAppScopeDBEntity);
        }
        // The sync-time table gets the same check, with five columns including recordAt as INTEGER
        // NOT NULL. A mismatch in the first table returns before this one is read, so each failure
        // reports only one table.
        final HashMap<String, TableInfo.Column> _columnsHealthAppDataSyncTimeDBEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsHealthAppDataSyncTimeDBEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsHealthAppDataSyncTimeDBEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
        _columnsHealthAppDataSyncTimeDBEntity.put("deviceAddress", new TableInfo.Column("deviceAddress", "TEXT", true, 0, null, 1));
        _columnsHealthAppDataSyncTimeDBEntity.put("dataType", new TableInfo.Column("dataType", "TEXT", true, 0, null, 1));
        _columnsHealthAppDataSyncTimeDBEntity.put("recordAt", new TableInfo.Column("recordAt", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHealthAppDataSyncTimeDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHealthAppDataSyncTimeDBEntity = new HashSet<TableInfo.Index>(1);
        _indicesHealthAppDataSyncTimeDBEntity.add(new TableInfo.Index("index_HealthAppDataSyncTimeDBEntity_packageName_deviceAddress_dataType", true, Arrays.asList("packageName", "deviceAddress", "dataType"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoHealthAppDataSyncTimeDBEntity = new TableInfo("HealthAppDataSyncTimeDBEntity", _columnsHealthAppDataSyncTimeDBEntity, _foreignKeysHealthAppDataSyncTimeDBEntity, _indicesHealthAppDataSyncTimeDBEntity);
        final TableInfo _existingHealthAppDataSyncTimeDBEntity = TableInfo.read(db, "HealthAppDataSyncTimeDBEntity");
        if (!_infoHealthAppDataSyncTimeDBEntity.equals(_existingHealthAppDataSyncTimeDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "HealthAppDataSyncTimeDBEntity(com.galtaren.data.thv3.health.db.entity.HealthAppDataSyncTimeDBEntity).\n"
                  + " Expected:\n" + _infoHealthAppDataSyncTimeDBEntity + "\n"
                  + " Found:\n" + _existingHealthAppDataSyncTimeDBEntity);
        }
        // Reached only when both tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2a2fda11510ea8db1b425adaf456ca21", "0f8ab5e3372d9a21980625b6331b5ad3");
    // config.name is passed through as the file name. The callback routes the helper's create,
    // upgrade and open events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction. If either fails, setTransactionSuccessful is skipped
      // and endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HealthAppScopeDBEntity`");
      _db.execSQL("DELETE FROM `HealthAppDataSyncTimeDBEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL checkpoint writes WAL content back into the database
      // file. The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this step is skipped when the caller holds
      // an outer one. Otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared. Moving from an older version relies on migrations
    // given to the builder or on destructive fallback.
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
    // Each DAO interface is mapped to the converter classes its implementation requires. Room
    // checks at build time that matching converters were supplied.
    _typeConvertersMap.put(SyncPermissionDao.class, HealthAppScopeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PackageScopeDao.class, HealthAppDataSyncTimeDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
