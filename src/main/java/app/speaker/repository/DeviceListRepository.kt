/*
 * Contract for listing, refreshing and adding SolroZoEntity devices.
 */
package app.speaker.repository

import db.iot.SolroZoEntity

interface DeviceListRepository {
    fun getDevices(): List<SolroZoEntity>
    fun refresh()
    fun addDevice(device: SolroZoEntity)
}
