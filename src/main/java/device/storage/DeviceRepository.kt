/*
 * Thin repository that passes device storage calls straight through to BleDeviceStore, keyed by
 * BLE address.
 */
package device.storage

import app.ble.BleDeviceStore
import app.thv3.db.Thv3DeviceDbEntity

class DeviceRepository(private val dao: BleDeviceStore) {

  fun clearAll() = dao.clear()

  fun deleteDevice(bleAddress: String) = dao.remove(bleAddress)

  fun getDevices(): List<Thv3DeviceDbEntity> = dao.listDevices()

  fun getDevice(bleAddress: String) = dao.findDevice(bleAddress)

  fun saveDevice(thv3DeviceDBEntity: Thv3DeviceDbEntity) {
    // Every save overwrites lastUse with the current wall-clock millis, whatever value the caller
    // passed.
    dao.save(thv3DeviceDBEntity.copy(lastUse = System.currentTimeMillis()))
  }

  fun updateLastSeen(bleAddress: String, timestamp: Long) = dao.setTimestamp(bleAddress, timestamp)

  fun setDeviceFlag(bleAddress: String, flag: Boolean) = dao.setFlag(bleAddress, flag)
}
