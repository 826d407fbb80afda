/*
 * Provides the concrete Room database: it creates, validates, migrates and clears five tables and
 * hands out one lazily built data-access object per interface. createOpenHelper wires a
 * RoomOpenHelper delegate into the SQLite open helper, so table creation, destructive drops,
 * schema checks and open callbacks all run through that delegate against the same
 * SupportSQLiteDatabase. onOpen stores the open database in mDatabase and starts the invalidation
 * tracker built by createInvalidationTracker, which watches the same five tables that
 * clearAllTables empties. The five getters share one lock on this instance and cache each
 * implementation in a volatile field, so every caller gets the same object.
 */
package com.galtaren.data.initialisation.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.ble.BleDeviceStore;
import app.ble.Thv3DeviceDatabaseDao;
import app.speaker.repository.DeviceListRepository;
import app.speaker.repository.DeviceListRepositoryImpl;
import app.sync.db.SyncDaoImpl;
import app.sync.db.SyncEntityStore;
import data.userprofile.DeviceStateListener;
import data.userprofile.UserProfileDao_Impl;
import ralnoto.DrateRoDeviceDao;
import ralnoto.DrateRoDeviceDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LVCompanionAppDatabase_Impl extends LVCompanionAppDatabase {
  // Cached DrateRoDeviceDaoImpl, null until getDrateRoDeviceDao first runs; volatile lets the
  // getter's unlocked null check see an instance fully built by another thread.
  private volatile DrateRoDeviceDao drateRoDao;

  // Holds the DeviceListRepositoryImpl that getDeviceListRepository builds; null until that getter
  // first runs.
  private volatile DeviceListRepository thv3DeviceDao;

  // Holds the SyncDaoImpl that getSyncEntityStore builds; null until first use.
  private volatile SyncEntityStore userProfileDao;

  // Holds the object returned by getBleDeviceStore; null until that getter first runs.
  private volatile BleDeviceStore solroZoDao;

  // Holds the UserProfileDao_Impl that getDeviceStateListener builds; null until first use.
  private volatile DeviceStateListener syncDao;

  // Room calls this to get the helper that opens the file; that helper invokes the RoomOpenHelper
  // callbacks below on create, upgrade and open.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(30) declares schema version 30. The two strings after the delegate are the identity
    // hash and legacy hash; RoomOpenHelper compares them with the hash stored in room_master_table
    // when an existing file opens, and runs onValidateSchema after migrations.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(30) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows; the DEFAULT '' on
        // customerServiceContactInfo is the same one Migration20To21 adds, so fresh and migrated
        // files end up with the same column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncDBEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerServiceContactInfo` TEXT NOT NULL DEFAULT '', `customerServicePhoneNumber` TEXT, `customerServiceOpeningHours` TEXT, `features` TEXT NOT NULL, `authUrl` TEXT NOT NULL, `thv3IotUrl` TEXT NOT NULL)");
        // Keyed on serialNumber alone, so a second row with the same serial number conflicts with
        // the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DrateRoDeviceDBEntity` (`serialNumber` TEXT NOT NULL, `name` TEXT NOT NULL, `bleAddress` TEXT NOT NULL, `lastUse` INTEGER NOT NULL, `bluetoothName` TEXT NOT NULL, `bluetoothAddress` TEXT NOT NULL, `wifiSSID` TEXT NOT NULL, `currentBleStatus` TEXT NOT NULL, `currentConnectionType` TEXT NOT NULL, `sourceType` INTEGER NOT NULL, `firmwareVersion` TEXT NOT NULL, `leftBatteryPercentage` TEXT NOT NULL, `ledColor` INTEGER NOT NULL, `ledAnimation` INTEGER NOT NULL, `quickTutoDisplayed` INTEGER NOT NULL, `btAudioSetting` INTEGER NOT NULL, `autoShutdown` INTEGER NOT NULL, `lastCheckBleFirmware` INTEGER NOT NULL, `drateRoSku` TEXT, PRIMARY KEY(`serialNumber`))");
        // Keyed on bleAddress, not serialNumber, which may be NULL in this table;
        // notificationApps, mydayServices and ralreNiaList are NOT NULL while most other columns
        // accept NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Thv3DeviceDBEntity` (`serialNumber` TEXT, `name` TEXT, `bleAddress` TEXT NOT NULL, `lastUse` INTEGER NOT NULL, `battery` INTEGER, `gradientThemeId` TEXT, `mode` TEXT, `notificationVibration` TEXT, `notificationPrivacy` INTEGER, `notificationApps` TEXT NOT NULL, `mydayServices` TEXT NOT NULL, `quickAccessApp` TEXT, `initials` TEXT, `secondTimeZone` TEXT, `locale` TEXT, `unitTemperature` TEXT, `unitDistance` TEXT, `sources` TEXT, `infos` TEXT, `shareDataPrivacy` INTEGER, `controlApps` TEXT, `pairingState` INTEGER, `isConnected` INTEGER, `ralreNiaList` TEXT NOT NULL, `selectedWatchFace` TEXT, `lastCheckFirmwareUpdate` INTEGER NOT NULL, PRIMARY KEY(`bleAddress`))");
        // id has no AUTOINCREMENT, so SQLite may hand out ids of deleted rows again;
        // translationKey falls back to an empty string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SolroZoDBEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `models` TEXT NOT NULL, `translationKey` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
        // uniqueId is the key; id and userId are plain nullable text with no uniqueness
        // constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserProfileDBEntity` (`uniqueId` INTEGER NOT NULL, `id` TEXT, `assertedUser` INTEGER, `userId` TEXT, `organizationId` TEXT, `username` TEXT, `nickName` TEXT, `displayName` TEXT, `email` TEXT, `emailVerified` INTEGER, `firstName` TEXT, `lastName` TEXT, `timezone` TEXT, `photos` TEXT, `mobilePhone` TEXT, `mobilePhoneVerified` INTEGER, `isLightningLoginUser` INTEGER, `urls` TEXT, `active` INTEGER, `userType` TEXT, `language` TEXT, `locale` TEXT, `utcOffset` INTEGER, `lastModifiedDate` TEXT, `isAppInstalled` INTEGER, `userDevices` TEXT NOT NULL, PRIMARY KEY(`uniqueId`))");
        // Holds the identity hash that Room reads back on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one row; the hash text must equal
        // the identity hash passed to RoomOpenHelper below, or opening the file fails the hash
        // check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c8f5c247e3a42aea349affcc77c3298f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `SyncDBEntity`");
        db.execSQL("DROP TABLE IF EXISTS `DrateRoDeviceDBEntity`");
        db.execSQL("DROP TABLE IF EXISTS `Thv3DeviceDBEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SolroZoDBEntity`");
        db.execSQL("DROP TABLE IF EXISTS `UserProfileDBEntity`");
        // Callbacks hear of the destructive migration only after every drop has run, so they see
        // the emptied schema.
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
        // Stored first so the database handle is in place by the time the tracker and the
        // callbacks run.
        mDatabase = db;
        // Sets up the invalidation tracker on this connection so writes to the watched tables
        // start notifying observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration step and removes FTS sync triggers that Room left in the file.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives name, SQL type, NOT NULL flag, primary-key position (0 when outside
        // the key, 1 for the first key column) and default text; these must mirror the CREATE
        // statement in createAllTables. Map capacities equal the column counts, here 7.
        final HashMap<String, TableInfo.Column> _columnsSyncDBEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsSyncDBEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The "''" default matches DEFAULT '' in the CREATE statement and in Migration20To21, so a
        // migrated table compares equal to a freshly created one.
        _columnsSyncDBEntity.put("customerServiceContactInfo", new TableInfo.Column("customerServiceContactInfo", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncDBEntity.put("customerServicePhoneNumber", new TableInfo.Column("customerServicePhoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncDBEntity.put("customerServiceOpeningHours", new TableInfo.Column("customerServiceOpeningHours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncDBEntity.put("features", new TableInfo.Column("features", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncDBEntity.put("authUrl", new TableInfo.Column("authUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncDBEntity.put("thv3IotUrl", new TableInfo.Column("thv3IotUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the comparison expects no foreign keys and no indices on this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncDBEntity = new TableInfo("SyncDBEntity", _columnsSyncDBEntity, _foreignKeysSyncDBEntity, _indicesSyncDBEntity);
        // Reads the live layout of the table from the open file; equals then compares it with the
        // expected description built above.
        final TableInfo _existingSyncDBEntity = TableInfo.read(db, "SyncDBEntity");
        if (!_infoSyncDBEntity.equals(_existingSyncDBEntity)) {
          // The message names the entity class and prints both descriptions, which shows which
          // column differs.
          return new RoomOpenHelper.ValidationResult(false, "SyncDBEntity(com.galtaren.data.sync.db.entity.SyncDBEntity).\n"
                  + " Expected:\n" + _infoSyncDBEntity + "\n"
                  + " Found:\n" + _existingSyncDBEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsDrateRoDeviceDBEntity = new HashMap<String, TableInfo.Column>(19);
        // Primary-key position 1 makes serialNumber the sole key column, as in the CREATE
        // statement.
        _columnsDrateRoDeviceDBEntity.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("bleAddress", new TableInfo.Column("bleAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("lastUse", new TableInfo.Column("lastUse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("bluetoothName", new TableInfo.Column("bluetoothName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("bluetoothAddress", new TableInfo.Column("bluetoothAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("wifiSSID", new TableInfo.Column("wifiSSID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("currentBleStatus", new TableInfo.Column("currentBleStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("currentConnectionType", new TableInfo.Column("currentConnectionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("sourceType", new TableInfo.Column("sourceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("leftBatteryPercentage", new TableInfo.Column("leftBatteryPercentage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("ledColor", new TableInfo.Column("ledColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("ledAnimation", new TableInfo.Column("ledAnimation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("quickTutoDisplayed", new TableInfo.Column("quickTutoDisplayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("btAudioSetting", new TableInfo.Column("btAudioSetting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("autoShutdown", new TableInfo.Column("autoShutdown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrateRoDeviceDBEntity.put("lastCheckBleFirmware", new TableInfo.Column("lastCheckBleFirmware", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // drateRoSku is the only nullable column in this table.
        _columnsDrateRoDeviceDBEntity.put("drateRoSku", new TableInfo.Column("drateRoSku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrateRoDeviceDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrateRoDeviceDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrateRoDeviceDBEntity = new TableInfo("DrateRoDeviceDBEntity", _columnsDrateRoDeviceDBEntity, _foreignKeysDrateRoDeviceDBEntity, _indicesDrateRoDeviceDBEntity);
        final TableInfo _existingDrateRoDeviceDBEntity = TableInfo.read(db, "DrateRoDeviceDBEntity");
        if (!_infoDrateRoDeviceDBEntity.equals(_existingDrateRoDeviceDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DrateRoDeviceDBEntity(com.galtaren.data.fendatro.db.entity.DrateRoDeviceDBEntity).\n"
                  + " Expected:\n" + _infoDrateRoDeviceDBEntity + "\n"
                  + " Found:\n" + _existingDrateRoDeviceDBEntity);
        }
        // 26 columns with bleAddress as key; serialNumber and name are nullable here although they
        // are NOT NULL in DrateRoDeviceDBEntity.
        final HashMap<String, TableInfo.Column> _columnsThv3DeviceDBEntity = new HashMap<String, TableInfo.Column>(26);
        _columnsThv3DeviceDBEntity.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("bleAddress", new TableInfo.Column("bleAddress", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("lastUse", new TableInfo.Column("lastUse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("battery", new TableInfo.Column("battery", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("gradientThemeId", new TableInfo.Column("gradientThemeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("notificationVibration", new TableInfo.Column("notificationVibration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("notificationPrivacy", new TableInfo.Column("notificationPrivacy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("notificationApps", new TableInfo.Column("notificationApps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("mydayServices", new TableInfo.Column("mydayServices", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("quickAccessApp", new TableInfo.Column("quickAccessApp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("initials", new TableInfo.Column("initials", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("secondTimeZone", new TableInfo.Column("secondTimeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("unitTemperature", new TableInfo.Column("unitTemperature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("unitDistance", new TableInfo.Column("unitDistance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("sources", new TableInfo.Column("sources", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("infos", new TableInfo.Column("infos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("shareDataPrivacy", new TableInfo.Column("shareDataPrivacy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("controlApps", new TableInfo.Column("controlApps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("pairingState", new TableInfo.Column("pairingState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("isConnected", new TableInfo.Column("isConnected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("ralreNiaList", new TableInfo.Column("ralreNiaList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("selectedWatchFace", new TableInfo.Column("selectedWatchFace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThv3DeviceDBEntity.put("lastCheckFirmwareUpdate", new TableInfo.Column("lastCheckFirmwareUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThv3DeviceDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThv3DeviceDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThv3DeviceDBEntity = new TableInfo("Thv3DeviceDBEntity", _columnsThv3DeviceDBEntity, _foreignKeysThv3DeviceDBEntity, _indicesThv3DeviceDBEntity);
        final TableInfo _existingThv3DeviceDBEntity = TableInfo.read(db, "Thv3DeviceDBEntity");
        if (!_infoThv3DeviceDBEntity.equals(_existingThv3DeviceDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "Thv3DeviceDBEntity(com.galtaren.data.thv3.db.entity.Thv3DeviceDBEntity).\n"
                  + " Expected:\n" + _infoThv3DeviceDBEntity + "\n"
                  + " Found:\n" + _existingThv3DeviceDBEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSolroZoDBEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsSolroZoDBEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSolroZoDBEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSolroZoDBEntity.put("models", new TableInfo.Column("models", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Carries the same "''" default as the CREATE statement for translationKey.
        _columnsSolroZoDBEntity.put("translationKey", new TableInfo.Column("translationKey", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSolroZoDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSolroZoDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSolroZoDBEntity = new TableInfo("SolroZoDBEntity", _columnsSolroZoDBEntity, _foreignKeysSolroZoDBEntity, _indicesSolroZoDBEntity);
        final TableInfo _existingSolroZoDBEntity = TableInfo.read(db, "SolroZoDBEntity");
        if (!_infoSolroZoDBEntity.equals(_existingSolroZoDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SolroZoDBEntity(com.galtaren.data.solrozo.db.entity.solrozo.SolroZoDBEntity).\n"
                  + " Expected:\n" + _infoSolroZoDBEntity + "\n"
                  + " Found:\n" + _existingSolroZoDBEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsUserProfileDBEntity = new HashMap<String, TableInfo.Column>(26);
        // uniqueId is the only key column; of the other 25 only userDevices is NOT NULL.
        _columnsUserProfileDBEntity.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("assertedUser", new TableInfo.Column("assertedUser", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("organizationId", new TableInfo.Column("organizationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("emailVerified", new TableInfo.Column("emailVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("photos", new TableInfo.Column("photos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("mobilePhone", new TableInfo.Column("mobilePhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("mobilePhoneVerified", new TableInfo.Column("mobilePhoneVerified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("isLightningLoginUser", new TableInfo.Column("isLightningLoginUser", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("urls", new TableInfo.Column("urls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("userType", new TableInfo.Column("userType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("utcOffset", new TableInfo.Column("utcOffset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("isAppInstalled", new TableInfo.Column("isAppInstalled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileDBEntity.put("userDevices", new TableInfo.Column("userDevices", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfileDBEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfileDBEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfileDBEntity = new TableInfo("UserProfileDBEntity", _columnsUserProfileDBEntity, _foreignKeysUserProfileDBEntity, _indicesUserProfileDBEntity);
        final TableInfo _existingUserProfileDBEntity = TableInfo.read(db, "UserProfileDBEntity");
        if (!_infoUserProfileDBEntity.equals(_existingUserProfileDBEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UserProfileDBEntity(com.galtaren.data.user.db.entity.UserProfileDBEntity).\n"
                  + " Expected:\n" + _infoUserProfileDBEntity + "\n"
                  + " Found:\n" + _existingUserProfileDBEntity);
        }
        // Reached only when all five tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c8f5c247e3a42aea349affcc77c3298f", "cfea2c69e49d02f22bbc809424c0c34e");
    // Passes the database name and the RoomOpenHelper as callback, so the helper the factory
    // builds calls back into the delegate on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory comes from the configuration, so whoever built the database chooses the SQLite
    // implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty; the tracker watches only the five
    // named tables, which must match those created in createAllTables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SyncDBEntity","DrateRoDeviceDBEntity","Thv3DeviceDBEntity","SolroZoDBEntity","UserProfileDBEntity");
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Supplies the 20-to-21 step as the auto migration; the autoMigrationSpecs argument is not
    // consulted.
    return Arrays.asList(new Migration[]{new Migration20To21()});
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no AutoMigrationSpec instances need to be supplied through the builder.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Empties every table in one transaction, then checkpoints the log and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the RoomDatabase transaction methods rather than _db directly so Room's own
      // bookkeeping, including the invalidation tracker, sees the transaction.
      super.beginTransaction();
      // Order does not matter since no table has foreign keys; if any DELETE throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every delete.
      _db.execSQL("DELETE FROM `SyncDBEntity`");
      _db.execSQL("DELETE FROM `DrateRoDeviceDBEntity`");
      _db.execSQL("DELETE FROM `Thv3DeviceDBEntity`");
      _db.execSQL("DELETE FROM `SolroZoDBEntity`");
      _db.execSQL("DELETE FROM `UserProfileDBEntity`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even on failure; the checkpoint and VACUUM come after it because SQLite refuses
      // VACUUM inside a transaction.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file; the cursor is closed at
      // once since its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Still being in a transaction means this call was nested inside an outer one; VACUUM is
      // then skipped, so a call made inside runInTransaction deletes the rows but leaves the file
      // uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SyncEntityStore.class, SyncDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DrateRoDeviceDao.class, DrateRoDeviceDaoImpl.getRequiredConverters());
    // BleDeviceStore is served by Thv3DeviceDatabaseDao and DeviceStateListener by
    // UserProfileDao_Impl, the same classes the getters below build.
    _typeConvertersMap.put(BleDeviceStore.class, Thv3DeviceDatabaseDao.getRequiredConverters());
    _typeConvertersMap.put(DeviceListRepository.class, DeviceListRepositoryImpl.getRequiredConverters());
    _typeConvertersMap.put(DeviceStateListener.class, UserProfileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DrateRoDeviceDao getDrateRoDeviceDao() {
    // Double-checked locking: the unlocked read returns the cached object quickly, and the second
    // check inside the lock stops two threads that both saw null from building two instances.
    if (drateRoDao != null) {
      return drateRoDao;
    } else {
      // All five getters lock on this same instance, so the first-time creation of one waits for
      // any other creation in progress.
      synchronized(this) {
        if(drateRoDao == null) {
          drateRoDao = new DrateRoDeviceDaoImpl(this);
        }
        return drateRoDao;
      }
    }
  }

  @Override
  public DeviceListRepository getDeviceListRepository() {
    // Same double-checked pattern, caching a DeviceListRepositoryImpl in thv3DeviceDao.
    if (thv3DeviceDao != null) {
      return thv3DeviceDao;
    } else {
      synchronized(this) {
        if(thv3DeviceDao == null) {
          thv3DeviceDao = new DeviceListRepositoryImpl(this);
        }
        return thv3DeviceDao;
      }
    }
  }

  @Override
  public SyncEntityStore getSyncEntityStore() {
    // Same pattern; the SyncDaoImpl is cached in userProfileDao.
    if (userProfileDao != null) {
      return userProfileDao;
    } else {
      synchronized(this) {
        if(userProfileDao == null) {
          userProfileDao = new SyncDaoImpl(this);
        }
        return userProfileDao;
      }
    }
  }

  // Builds a Thv3DeviceDatabaseDao and caches it in solroZoDao.
  @Override
  public BleDeviceStore getBleDeviceStore() {
    if (solroZoDao != null) {
      return solroZoDao;
    } else {
      synchronized(this) {
        if(solroZoDao == null) {
          solroZoDao = new Thv3DeviceDatabaseDao(this);
        }
        return solroZoDao;
      }
    }
  }

  @Override
  public DeviceStateListener getDeviceStateListener() {
    // Same pattern; the UserProfileDao_Impl is cached in syncDao, so one object serves the whole
    // life of this database instance.
    if (syncDao != null) {
      return syncDao;
    } else {
      synchronized(this) {
        if(syncDao == null) {
          syncDao = new UserProfileDao_Impl(this);
        }
        return syncDao;
      }
    }
  }
}
