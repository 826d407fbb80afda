package data.database.di

import android.content.Context
import com.galtaren.epv3Data.db.Epv3Database
import device.DeviceDao

/**
 * The earphones' database and its device table, for DatabaseProvider and DatabaseDaoProvider.
 */
object DatabaseModule {

    fun provideDatabase(context: Context): Epv3Database = Epv3Database.create(context)

    fun provideDao(database: Epv3Database): DeviceDao = database.epv3Dao()
}
