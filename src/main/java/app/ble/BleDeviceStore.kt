/*
 * Declares storage for Thv3DeviceDbEntity records keyed by an address string, with per-address
 * flag and timestamp updates, removal and clearing.
 */
package app.ble

import app.thv3.db.Thv3DeviceDbEntity

interface BleDeviceStore {

    fun save(device: Thv3DeviceDbEntity)

    fun setFlag(address: String, isFlagOn: Boolean)
    fun setTimestamp(address: String, timestamp: Long)
    fun listDevices(): List<Thv3DeviceDbEntity>
    fun findDevice(bleAddress: String): Thv3DeviceDbEntity?
    fun remove(address: String)
    fun clear()
}
