/*
 * Holds hand-written Room migrations that carry the on-device schema from version 21 to 30, one
 * version at a time. getMigrations gathers them into the array that the database builder spreads
 * into addMigrations. Room then chains the steps from the installed version up to the current one,
 * so a device on 24 runs 24 to 25 and every step after it, in order. Each step runs raw SQL
 * against existing tables: it adds columns with defaults, creates or drops tables, or rewrites
 * stored values. The steps share no state beyond the database they are handed.
 */
package com.galtaren.data.initialisation.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {

    /**
     * The chain must stay unbroken from 21 to 30. A database older than version 21 has no path
     * here, so Room cannot open it by migrating.
     */
    fun getMigrations(): Array<Migration> {
        return arrayOf(
            MIGRATION_21_22,
            MIGRATION_22_23,
            MIGRATION_23_24,
            MIGRATION_24_25,
            MIGRATION_25_26,
            MIGRATION_26_27,
            MIGRATION_27_28,
            MIGRATION_28_29,
            MIGRATION_29_30
        )
    }

    private val MIGRATION_21_22: Migration = object : Migration(21, 22) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A NOT NULL column added by ALTER TABLE needs a non-null default, so existing rows
            // get an empty translationKey here and 0 for lastCheckBleFirmware below.
            database.execSQL("ALTER TABLE SolroZoDBEntity ADD COLUMN translationKey TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE DrateRoDeviceDBEntity ADD COLUMN lastCheckBleFirmware INTEGER NOT NULL DEFAULT 0")

        }
    }

    private val MIGRATION_22_23: Migration = object : Migration(22, 23) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE DrateRoDeviceDBEntity ADD COLUMN lastUse INTEGER NOT NULL DEFAULT 0")
            // DROP TABLE without IF EXISTS requires HealthLastRecordDBEntity to exist at version
            // 22, or this step throws.
            database.execSQL("DROP TABLE HealthLastRecordDBEntity")

            database.execSQL("ALTER TABLE Thv3DeviceDBEntity ADD COLUMN lastUse INTEGER NOT NULL DEFAULT 0")
            // isConnected and pairingState are nullable with a NULL default, so existing rows read
            // as null rather than 0.
            database.execSQL("ALTER TABLE Thv3DeviceDBEntity ADD COLUMN isConnected INTEGER DEFAULT NULL")
            database.execSQL("ALTER TABLE Thv3DeviceDBEntity ADD COLUMN ralreNiaList TEXT NOT NULL DEFAULT '' ")
            database.execSQL("ALTER TABLE Thv3DeviceDBEntity ADD COLUMN selectedWatchFace TEXT")
            database.execSQL("ALTER TABLE Thv3DeviceDBEntity ADD COLUMN pairingState INTEGER DEFAULT NULL")
        }
    }

    private val MIGRATION_23_24: Migration = object : Migration(23, 24) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Creates the table keyed on serialNumber, with every column NOT NULL. IF NOT EXISTS
            // lets the step pass when the table is already there. MIGRATION_27_28 drops this table
            // again.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS EarphonesDeviceDBEntity (" +
                        "`serialNumber` TEXT NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`bleAddress` TEXT NOT NULL, " +
                        "`isConnected` INTEGER NOT NULL, " +
                        "`lastUse` INTEGER NOT NULL, " +
                        "`productId` TEXT NOT NULL, " +
                        "`firmwareVersion` TEXT NOT NULL, " +
                        "`autoOff` INTEGER NOT NULL, " +
                        "`inEarDetection` INTEGER NOT NULL, " +
                        "`worldVolume` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`serialNumber`))"
            )
        }
    }
    private val MIGRATION_24_25: Migration = object : Migration(24, 25) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows start at 0 for lastCheckFirmwareUpdate.
            database.execSQL("ALTER TABLE Thv3DeviceDBEntity ADD COLUMN lastCheckFirmwareUpdate INTEGER NOT NULL DEFAULT 0")
        }
    }

    private val MIGRATION_25_26: Migration = object : Migration(25, 26) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Rewrites textual mode names as numeric codes stored as text. For example, a row with
            // mode 'saver' becomes '1'. ELSE mode leaves any other value unchanged, including
            // values that are already codes.
            database.execSQL(
                "UPDATE Thv3DeviceDBEntity SET mode = CASE WHEN mode = 'submarine' THEN '3' WHEN mode = 'blossom' THEN '2' WHEN mode = 'explorer' THEN '0' WHEN mode = 'saver' THEN '1' WHEN mode = 'low' THEN '4' WHEN mode = 'is_charging' THEN '5' ELSE mode END"
            )
        }
    }

    private val MIGRATION_26_27: Migration = object : Migration(26, 27) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // uniqueId is the single primary-key column. Every column except uniqueId and
            // userDevices is nullable and defaults to NULL.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS UserProfileDBEntity " +
                        "(`uniqueId` INTEGER NOT NULL DEFAULT NULL, " +
                        "`id` TEXT DEFAULT NULL, " +
                        "`assertedUser` INTEGER DEFAULT NULL, " +
                        "`userId` TEXT DEFAULT NULL, " +
                        "`organizationId` TEXT DEFAULT NULL, " +
                        "`username` TEXT DEFAULT NULL ," +
                        "`nickName` TEXT DEFAULT NULL, " +
                        "`displayName` TEXT DEFAULT NULL, " +
                        "`email` TEXT DEFAULT NULL, " +
                        "`emailVerified` INTEGER DEFAULT NULL, " +
                        "`firstName` TEXT DEFAULT NULL, " +
                        "`lastName` TEXT DEFAULT NULL, " +
                        "`timezone` TEXT DEFAULT NULL, " +
                        "`photos` TEXT DEFAULT NULL, " +
                        "`mobilePhone` TEXT DEFAULT NULL, " +
                        "`mobilePhoneVerified` INTEGER DEFAULT NULL, " +
                        "`isLightningLoginUser` INTEGER DEFAULT NULL, " +
                        "`urls` TEXT DEFAULT NULL, " +
                        "`active` INTEGER DEFAULT NULL, " +
                        "`userType` TEXT DEFAULT NULL, " +
                        "`language` TEXT DEFAULT NULL, " +
                        "`locale` TEXT DEFAULT NULL, " +
                        "`utcOffset` INTEGER DEFAULT NULL, " +
                        "`lastModifiedDate` TEXT DEFAULT NULL, " +
                        "`isAppInstalled` INTEGER DEFAULT NULL, " +
                        "`userDevices` TEXT NOT NULL DEFAULT NULL , " +
                        "PRIMARY KEY(`uniqueId`))"
            )
        }
    }

    private val MIGRATION_27_28: Migration = object : Migration(27, 28) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Removes the table created in MIGRATION_23_24. Without IF EXISTS, the table must be
            // present at version 27.
            database.execSQL("DROP TABLE EarphonesDeviceDBEntity")
        }
    }

    private val MIGRATION_28_29: Migration = object : Migration(28, 29) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column is nullable, so existing devices hold NULL for drateRoSku until it is
            // written.
            database.execSQL("ALTER TABLE DrateRoDeviceDBEntity ADD COLUMN drateRoSku TEXT DEFAULT NULL")
        }
    }

    private val MIGRATION_29_30: Migration = object : Migration(29, 30) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Rewrites the old status value in currentBleStatus. Rows holding any other value are
            // left untouched.
            database.execSQL(
                """UPDATE DrateRoDeviceDBEntity SET currentBleStatus = 'CONNECTED_BLUETOOTH' WHERE currentBleStatus = 'CONNECTED_BLE'"""
            )
            // Applies the same rename to currentConnectionType, which can hold the same value
            // independently of currentBleStatus.
            database.execSQL(
                """UPDATE DrateRoDeviceDBEntity SET currentConnectionType = 'CONNECTED_BLUETOOTH' WHERE currentConnectionType = 'CONNECTED_BLE'"""
            )
        }
    }

    // Spec for Room auto-migrations.
    class MigrationCallback : AutoMigrationSpec {}
}
