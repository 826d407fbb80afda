/*
 * Supplies the app's database objects through one factory function per type. Two databases are
 * built from a Context. Every other function reads a DAO, store or source from a database the
 * caller has already built. So a database must exist before anything is asked of it, and passing
 * the same instance gives every consumer the same database.
 */
package app.di2

import android.content.Context
import app.ble.BleDeviceStore
import app.deviceconfig.DeviceConfigLocalSource
import app.speaker.repository.DeviceListRepository
import app.sync.db.SyncEntityStore
import com.galtaren.data.initialisation.db.LVCompanionAppDatabase
import com.galtaren.data.thv3.mode.db.Thv3ModeSettingsDatabase
import data.userprofile.DeviceStateListener
import ralnoto.DrateRoDeviceDao

object DatabaseModule {
    /**
     * Nothing here caches the result, so each call goes to buildDatabase again.
     */
    fun provideLVCompanionAppDatabase(appContext: Context): LVCompanionAppDatabase = LVCompanionAppDatabase.buildDatabase(appContext)

    fun provideDrateRoDeviceDao(db: LVCompanionAppDatabase): DrateRoDeviceDao = db.drateRoDeviceDao

    fun provideDeviceListRepository(db: LVCompanionAppDatabase): DeviceListRepository = db.deviceListRepository

    fun provideSyncEntityStore(db: LVCompanionAppDatabase): SyncEntityStore = db.syncEntityStore

    fun provideBleDeviceStore(db: LVCompanionAppDatabase): BleDeviceStore = db.bleDeviceStore

    fun provideDeviceStateListener(db: LVCompanionAppDatabase): DeviceStateListener = db.deviceStateListener

    fun provideThv3ModeSettingsDatabase(appContext: Context): Thv3ModeSettingsDatabase = Thv3ModeSettingsDatabase.create(appContext)

    fun provideDeviceConfigLocalSource(db: Thv3ModeSettingsDatabase): DeviceConfigLocalSource = db.deviceConfigLocalSource()
}
