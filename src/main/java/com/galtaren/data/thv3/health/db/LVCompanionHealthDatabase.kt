/*
 * Room database exposing a PackageScopeDao and a SyncPermissionDao through two abstract getters
 * that Room implements.
 */
package com.galtaren.data.thv3.health.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.health.db.PackageScopeDao
import app.health.db.SyncPermissionDao

abstract class LVCompanionHealthDatabase : RoomDatabase() {
    abstract fun getAppStateDao(): PackageScopeDao
    abstract fun getHealthDataDao(): SyncPermissionDao
    companion object {
        /**
         * Builds a new instance on every call, using the application context; when no migration
         * fits a schema change, tables are recreated and their data is lost.
         */
        fun getDatabase(context: Context): LVCompanionHealthDatabase =
            Room.databaseBuilder(context.applicationContext, LVCompanionHealthDatabase::class.java, "LVCompanionHealthDatabase").fallbackToDestructiveMigration().build()
    }
}
