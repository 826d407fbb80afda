/*
 * Declares the Room database that exposes five abstract accessors for Room to implement. A
 * companion factory opens the named database file and registers every migration from Migrations,
 * so existing installs upgrade in place.
 */
package com.galtaren.data.initialisation.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import ralnoto.DrateRoDeviceDao
import app.speaker.repository.DeviceListRepository
import app.sync.db.SyncEntityStore
import app.ble.BleDeviceStore
import data.userprofile.DeviceStateListener

abstract class LVCompanionAppDatabase : RoomDatabase() {
    abstract val drateRoDeviceDao: DrateRoDeviceDao

    abstract val deviceListRepository: DeviceListRepository

    abstract val syncEntityStore: SyncEntityStore

    abstract val bleDeviceStore: BleDeviceStore

    abstract val deviceStateListener: DeviceStateListener

    companion object {
        /**
         * The application context keeps the database from holding a shorter-lived Activity. Each
         * call builds a new instance, so callers should keep and reuse one.
         */
        fun buildDatabase(context: Context): LVCompanionAppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                LVCompanionAppDatabase::class.java,
                "LVCompanionAppDatabase"
            ).addMigrations(*Migrations.getMigrations())
                .build()
        }
    }

}
