package com.bradavio.dradefen.db

import android.content.Context

import c5.w_2
import c5.x_2

import g5.g_2

import priviro.DradeFenRepository

abstract class DradeFenDatabase : x_2() {

    abstract fun getDao(): DradeFenRepository

    companion object {

        @JvmField
        val p = Companion2()

        /**
         * Volatile so a thread reading it in the lock-free first check sees a fully built
         * instance.
         */
        @Volatile
        private var instance: DradeFenDatabase? = null

        private val MIGRATION_1_2 = object : d5.b_2(1, 2) {

            override fun a(database: g_2) {
                // SQLite needs a default for an added NOT NULL column, so existing rows get 0.
                database.w("ALTER TABLE DradeFenEntity ADD COLUMN last_use INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_5_6 = object : d5.b_2(5, 6) {

            override fun a(database: g_2) {
                database.w("ALTER TABLE DradeFenEntity ADD COLUMN currentFirmware TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_6_7 = object : d5.b_2(6, 7) {

            override fun a(database: g_2) {
                // Existing rows get 1 in both new columns.
                database.w("ALTER TABLE DradeFenEntity ADD COLUMN ringLightsAnimation INTEGER NOT NULL DEFAULT 1")
                database.w("ALTER TABLE DradeFenEntity ADD COLUMN systemSound INTEGER NOT NULL DEFAULT 1")
            }
        }
    }


    class Companion2 {
        /**
         * The second check inside the lock stops two racing threads from each building a database.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: w_2.a(
                context,
                DradeFenDatabase::class.java,
                "DradeFenDatabase"
            )
                .b(MIGRATION_1_2, MIGRATION_5_6, MIGRATION_6_7)
                .e().d()
                .also { instance = it }
        }
    }
}
