/*
 * Writes device enable, delete and menu-mode commands addressed by MAC bytes.
 */
package com.galtaren.torrorix.connecteddevices

internal interface GattWriter {
    fun setDeviceEnabled(macAddress: ByteArray, enabled: Boolean)
    fun deletePairedDevice(macAddress: ByteArray)
    fun toggleMenuMode()
}
