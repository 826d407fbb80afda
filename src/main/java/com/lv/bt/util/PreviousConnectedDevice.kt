/*
 * Record of an earlier connected earphone, stored as JSON by ConnectedManager. Its identity is the
 * MAC address alone.
 */
package com.lv.bt.util

import com.lv.bt.util.support.DeviceID

data class PreviousConnectedDevice(
    var deviceName: String,
    val deviceMacAddress: String,
    val deviceID: DeviceID,
    var lastConnectedTime: Long,
    var connected: Boolean = false
) {
    fun clone(): PreviousConnectedDevice {
        // Copy with connected reset to false.
        return PreviousConnectedDevice(deviceName, deviceMacAddress, deviceID, lastConnectedTime, false)
    }

    /**
     * Name, deviceID, time and connected are ignored, so equality lookups match any record with
     * the same MAC.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is PreviousConnectedDevice) {
            return false
        }
        return this.deviceMacAddress.contentEquals(other.deviceMacAddress)
    }

    // connected 不参与哈希计算
    override fun hashCode(): Int {
        return deviceMacAddress.hashCode()
    }
}
