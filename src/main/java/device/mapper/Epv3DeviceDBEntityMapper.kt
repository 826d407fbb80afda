/*
 * Converts between a stored device row and the app's DeviceEntity. The two methods mirror each
 * other, so a DeviceEntity mapped to a row and back keeps all eight of its values.
 */
package device.mapper

import device.model.DeviceEntity
import device.model.Epv3DeviceEntity

/**
 * Maps between the stored device record and the app's DeviceEntity, field for field.
 */
class Epv3DeviceDBEntityMapper {

    /**
     * bleAddress becomes address and productId becomes snr. The other fields keep their names.
     */
    fun toDeviceEntity(entity: Epv3DeviceEntity): DeviceEntity = DeviceEntity(
        name = entity.name,
        address = entity.bleAddress,
        serialNumberLeft = entity.serialNumberLeft,
        serialNumberRight = entity.serialNumberRight,
        sku = entity.sku,
        lastUse = entity.lastUse,
        snr = entity.productId,
        firmwareVersion = entity.firmwareVersion,
    )

    /**
     * The reverse renaming: address goes to bleAddress and snr goes to productId.
     */
    fun toDbEntity(device: DeviceEntity): Epv3DeviceEntity = Epv3DeviceEntity(
        bleAddress = device.address,
        serialNumberLeft = device.serialNumberLeft,
        serialNumberRight = device.serialNumberRight,
        sku = device.sku,
        name = device.name,
        lastUse = device.lastUse,
        productId = device.snr,
        firmwareVersion = device.firmwareVersion,
    )
}
