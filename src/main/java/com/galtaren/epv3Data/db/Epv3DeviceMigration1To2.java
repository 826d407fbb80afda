/*
 * Migrates the device table from schema 1 to 2 by building a new table, copying rows into it,
 * dropping the old table and renaming the new one. It then calls onPostMigrate on an EmptyCallback
 * spec.
 */
package com.galtaren.epv3Data.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import misc.EmptyCallback;

class Epv3DeviceMigration1To2 extends Migration {

  /**
   * Used only for its onPostMigrate call once the rename is done.
   */
  private final AutoMigrationSpec emptyCallback = new EmptyCallback();

  public Epv3DeviceMigration1To2() {
    super(1, 2);
  }

  // Rebuilds the device table, carrying the old serialNumber column over into serialNumberLeft.
  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // Same layout as the version 2 CREATE statement, so the renamed table passes schema validation
    // on open.
    database.execSQL(
        "CREATE TABLE IF NOT EXISTS `_new_Epv3DeviceDBEntity` (`bleAddress` TEXT NOT NULL, `serialNumberLeft` TEXT, `serialNumberRight` TEXT, `sku` TEXT, `name` TEXT, `lastUse` INTEGER NOT NULL, `productId` TEXT, `firmwareVersion` TEXT, PRIMARY KEY(`bleAddress`))");
      // serialNumberRight is not in the column list and is nullable, so every copied row gets NULL
      // there. Each old serialNumber value lands in serialNumberLeft.
      database.execSQL("INSERT INTO `_new_Epv3DeviceDBEntity` (`bleAddress`,`serialNumberLeft`,`sku`,`name`,`lastUse`,`productId`,`firmwareVersion`) SELECT `bleAddress`,`serialNumber`,`sku`,`name`,`lastUse`,`productId`,`firmwareVersion` FROM `Epv3DeviceDBEntity`");
      database.execSQL("DROP TABLE `Epv3DeviceDBEntity`");
      // The rename comes after the drop, once the original table name is free.
      database.execSQL("ALTER TABLE `_new_Epv3DeviceDBEntity` RENAME TO `Epv3DeviceDBEntity`");
      emptyCallback.onPostMigrate(database);
    }
  }
