package device.model

/**
 * An EPv3 device as the app keeps it: the stored record (Epv3DeviceEntity) with the Bluetooth
 * address as address and the product id as snr.
 */
data class DeviceEntity(
    val name: String?,
    val address: String?,
    val serialNumberLeft: String?,
    val serialNumberRight: String?,
    val sku: String?,
    val lastUse: Long?,
    val snr: String?,
    val firmwareVersion: String?,
)
