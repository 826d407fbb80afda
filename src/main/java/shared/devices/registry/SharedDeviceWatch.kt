package shared.devices.registry

/**
 * One watch shared with the user: deviceId is the watch serial number.
 */
data class SharedDeviceWatch(
    val productId: String?,
    val deviceId: String?,
    val name: String?,
)
