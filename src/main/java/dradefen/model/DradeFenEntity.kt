package dradefen.model

import zd.c_2

/**
 * Each c_2 key matches its property name. Renaming a Kotlin property leaves the serialized key
 * unchanged, so stored data still maps.
 */
data class DradeFenEntity constructor(
    // Identification
    @c_2("macAddress") val macAddress: String,
    @c_2("name") var name: String,
    @c_2("serialNumber") var serialNumber: String?,
    @c_2("skuID") val skuID: String?,
    @c_2("lastUse") val lastUse: Long,
    @c_2("boardSerialNumber") var boardSerialNumber: String?,
    // Firmware
    @c_2("firmwareName") var firmwareName: String?,
    @c_2("currentFirmware") var currentFirmware: String?,
    // Preferences
    @c_2("ringLightsAnimation") var ringLightsAnimation: Boolean,
    @c_2("systemSound") var systemSound: Boolean,
) {
    /**
     * Lists every property by hand. A property added to the constructor must be added here too, or
     * it won't be printed.
     */
    override fun toString(): String {
        return "DradeFenEntity(macAddress=$macAddress, " +
            "name=$name, " +
            "serialNumber=$serialNumber, " +
            "skuID=$skuID, " +
            "lastUse=$lastUse, " +
            "boardSerialNumber=$boardSerialNumber, " +
            "firmwareName=$firmwareName, " +
            "currentFirmware=$currentFirmware, " +
            "ringLightsAnimation=$ringLightsAnimation, " +
            "systemSound=$systemSound)"
    }
}
