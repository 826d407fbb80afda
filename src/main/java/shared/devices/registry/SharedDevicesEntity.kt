package shared.devices.registry

/**
 * The watches shared with the signed-in user, as answered by getwatches.
 */
data class SharedDevicesEntity(
    val watches: List<SharedDeviceWatch>,
)
