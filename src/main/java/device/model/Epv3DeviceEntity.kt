/*
 * Holds one device record; every field is nullable, so callers must handle absent values.
 */
package device.model

data class Epv3DeviceEntity(
    val bleAddress: String?,
    val serialNumberLeft: String?,
    val serialNumberRight: String?,
    val sku: String?,
    val name: String?,
    val lastUse: Long?,
    val productId: String?,
    val firmwareVersion: String?,
)
