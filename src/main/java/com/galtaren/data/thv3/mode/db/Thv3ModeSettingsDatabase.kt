/*
 * Declares a Room database with one ModeSettingsEntity table at version 1, with two abstract
 * accessors that Room implements. create builds it on the application context under a fixed name,
 * and on a version change it rebuilds the tables, losing stored rows.
 */
package com.galtaren.data.thv3.mode.db

import android.content.Context
import app.deviceconfig.DeviceConfigLocalSource
import app.deviceconfig.DeviceConfigRepository
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import modesettings.ModeSettingsEntity

@Database(
    exportSchema = false,
    entities = [ModeSettingsEntity::class],
    version = 1
)
abstract class Thv3ModeSettingsDatabase : RoomDatabase() {
    abstract fun deviceConfigLocalSource(): DeviceConfigLocalSource
    abstract fun deviceConfigRepository(): DeviceConfigRepository

    companion object {
        fun create(context: Context) = Room.databaseBuilder(
            context.applicationContext,
            Thv3ModeSettingsDatabase::class.java,
            "Thv3ModeSettingsDatabase"
        )
            .fallbackToDestructiveMigration()
            .build()
    }
}
