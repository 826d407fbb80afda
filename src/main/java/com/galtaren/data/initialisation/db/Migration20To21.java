/*
 * Moves a version 20 database to version 21: it drops the WatchDeviceDBEntity table, adds
 * SyncDBEntity's contact-info column with an empty-string default, then runs a follow-up spec's
 * post-migration hook on the same database.
 */
package com.galtaren.data.initialisation.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration20To21 extends Migration {
    private final AutoMigrationSpec followUpMigration = new Migrations.MigrationCallback();

    public Migration20To21() {
        super(20, 21);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE `WatchDeviceDBEntity`");
        db.execSQL("ALTER TABLE `SyncDBEntity` ADD COLUMN `customerServiceContactInfo` TEXT NOT NULL DEFAULT ''");
        followUpMigration.onPostMigrate(db);
    }
}
