/*
 * Holds a connected device's name, MAC bytes, enabled flag and ownership flag, and overrides
 * equality and hashing so that two instances with the same field contents count as equal.
 */
package com.galtaren.epv3Domain.model

data class Epv3ConnectedDeviceInfo(
    val deviceName: String,
    val macAddress: ByteArray,
    var isEnabled: Boolean,
    val isMyDevice: Boolean
) {
    // macAddress is compared and hashed by content, not by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Epv3ConnectedDeviceInfo

        if (deviceName != other.deviceName) return false
        if (!macAddress.contentEquals(other.macAddress)) return false
        if (isEnabled != other.isEnabled) return false
        return isMyDevice == other.isMyDevice
    }

    override fun hashCode(): Int {
        var result = deviceName.hashCode()
        // Each field is folded in with the factor 31, so equal MAC contents plus equal other
        // fields give equal hashes, as equals requires.
        result = 31 * result + macAddress.contentHashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isMyDevice.hashCode()
        return result
    }
}
