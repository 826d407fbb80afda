/*
 * Builds and holds one process-wide Room database over DradeFenEntity at schema version 7 and
 * hands out its DAO. Callers reach it through the shared Companion2 object p. Its getInstance
 * creates the database lazily on first use, with double-checked locking, and registers the
 * migrations.
 */
package com.bradavio.dradefen.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import dradefen.model.DradeFenEntity
import priviro.DradeFenRepository

/**
 * Raising this version needs a Migration that starts at 6. Otherwise the destructive fallback
 * drops the existing rows.
 */
@Database(entities = [DradeFenEntity::class], version = 7, exportSchema = false)
abstract class DradeFenDatabase : RoomDatabase() {

    abstract fun getDao(): DradeFenRepository

    companion object {

        @JvmField
        val p = Companion2()

        @Volatile
        private var instance: DradeFenDatabase? = null

        /**
         * ALTER TABLE cannot add a NOT NULL column without a default, so existing rows get
         * last_use 0.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE DradeFenEntity ADD COLUMN last_use INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE DradeFenEntity ADD COLUMN currentFirmware TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {

            override fun migrate(database: SupportSQLiteDatabase) {
                // Both new flags are NOT NULL, so existing rows get 1 for each.
                database.execSQL("ALTER TABLE DradeFenEntity ADD COLUMN ringLightsAnimation INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE DradeFenEntity ADD COLUMN systemSound INTEGER NOT NULL DEFAULT 1")
            }
        }
    }


    class Companion2 {
        /**
         * The fast path reads the volatile field without taking a lock. Inside the lock on this
         * Companion2 it checks again, so two threads racing on first use build only one database.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(
                context,
                DradeFenDatabase::class.java,
                "DradeFenDatabase"
            )
                .addMigrations(MIGRATION_1_2, MIGRATION_5_6, MIGRATION_6_7)
                .fallbackToDestructiveMigration().build()
                .also { instance = it }
        }
    }
}
