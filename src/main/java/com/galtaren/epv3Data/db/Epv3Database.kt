/*
 * Room database for Epv3 devices, exposing one device DAO.
 */
package com.galtaren.epv3Data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import device.DeviceDao

abstract class Epv3Database : RoomDatabase() {

    companion object {
        /**
         * Each call builds a new instance from the application context, and allowMainThreadQueries
         * lets its queries run on the main thread.
         */
        fun create(context: Context): Epv3Database {
            val applicationContext = context.applicationContext
            return Room.databaseBuilder(
                applicationContext, Epv3Database::class.java, "Epv3Database"
            ).allowMainThreadQueries().build()
        }
    }

    abstract fun epv3Dao(): DeviceDao
}
