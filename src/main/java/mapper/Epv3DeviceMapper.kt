package mapper

import com.galtaren.epv3Data.model.Epv3Device
import device.model.DeviceEntity

/**
 * Maps a saved earphones record to the app's device model. A saved record is not a live
 * connection, so the device comes out as not connected.
 */
class Epv3DeviceMapper {

    fun toEpv3Device(entity: DeviceEntity): Epv3Device = Epv3Device(
        name = requireNotNull(entity.name) { "device without name" },
        bleAddress = requireNotNull(entity.address) { "device without address" },
        postConnectionSerialNumberLeft = entity.serialNumberLeft,
        postConnectionSerialNumberRight = entity.serialNumberRight,
        // No SKU is known before the serial numbers have been read.
        sku = entity.sku.orEmpty(),
        immutableLastUseTimestamp = entity.lastUse ?: 0L,
        immutableIsConnected = false,
        firmwareVersion = entity.firmwareVersion
    )
}
