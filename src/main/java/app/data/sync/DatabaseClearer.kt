/*
 * Empties the sync store and the three device stores in a single call.
 */
package app.data.sync

import app.ble.BleDeviceStore
import app.speaker.repository.DeviceListRepository
import app.sync.db.SyncEntityStore
import ralnoto.DrateRoDeviceDao

class DatabaseClearer(private val syncDao: SyncEntityStore, private val thv3DeviceDao: BleDeviceStore, private val drateRoDeviceDao: DrateRoDeviceDao, private val solroZoDao: DeviceListRepository) {

    fun clearAll() {
        // Runs in order with no error handling, so a throw stops the later steps. The last store
        // is refreshed, not cleared.
        syncDao.clear()
        thv3DeviceDao.clear()
        drateRoDeviceDao.deleteAll()
        solroZoDao.refresh()
    }

}
