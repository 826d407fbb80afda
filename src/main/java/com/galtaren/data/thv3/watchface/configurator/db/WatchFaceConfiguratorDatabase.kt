/*
 * Declares a Room database over two entity tables and exposes one accessor per table. getInstance
 * builds it from the application context under a fixed file name. The class-level type converter
 * handles the columns that are not plain values.
 */
package com.galtaren.data.thv3.watchface.configurator.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfiguratorDbEntity
import app.watchface.db.WatchfaceConfigRepository
import app.watchface.db.WatchfaceConfiguratorRepository
import json.ConfiguratorJsonConverter

@Database(
    entities = [
        Thv3MyWatchfaceConfiguratorDbEntity::class,
        Thv3MyWatchfaceConfigDBEntity::class
    ],
    version = 1,
)
/**
 * Room cannot store config or jsonObject columns directly; ConfiguratorJsonConverter is what persists them.
 */
@TypeConverters(ConfiguratorJsonConverter::class)
abstract class WatchFaceConfiguratorDatabase : RoomDatabase() {
    abstract val watchfaceDao : WatchfaceConfiguratorRepository
    abstract val configDao : WatchfaceConfigRepository

    companion object {
        /**
         * Each call builds a new database object, because nothing here caches one. The application
         * context keeps a short-lived component from being held. Destructive fallback means that
         * when the schema version changes with no migration, the tables are dropped and recreated
         * and their saved rows are lost.
         */
        fun getInstance(context: Context): WatchFaceConfiguratorDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                WatchFaceConfiguratorDatabase::class.java,
                "WatchFaceConfiguratorDatabase"
            ).fallbackToDestructiveMigration()
                .build()
        }
    }
}
