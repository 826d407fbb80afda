package update.info

/**
 * The device whose firmware is checked, as sent to the update check.
 */
data class DeviceInfo(
    val macAddress: String,
    val serialNumber: String,
    val currentFirmwareVersion: String,
)
