/*
 * Converts device records between the model and the entity, in both directions, copying each field
 * under the same name. Going to the entity, a missing serial number, name or BLE address is
 * replaced with "N/A". Going back to the model, every field is copied as it is. Both single
 * conversions turn any exception into DataMappingException. The list conversion calls toModel for
 * each item and silently drops any item that fails, so its output can be shorter than its input.
 */
package app.mapper.fendatro

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.fendatro.entity.DrateRoDeviceEntity
import com.galtaren.data.fendatro.model.DrateRoDevice

class DrateRoDeviceMapper {

    @Throws(DataMappingException::class)
    fun toEntity(drateRoDevice: DrateRoDevice): DrateRoDeviceEntity {
        try {
            // Serial number, name and BLE address fall back to "N/A" when null. For example, a
            // device with no name maps to an entity named "N/A". All other fields are copied
            // unchanged.
            return DrateRoDeviceEntity(
                serialNumber = drateRoDevice.serialNumber ?: "N/A",
                name = drateRoDevice.name ?: "N/A",
                bleAddress = drateRoDevice.bleAddress ?: "N/A",
                lastUse = drateRoDevice.lastUse,
                bluetoothName = drateRoDevice.bluetoothName,
                bluetoothAddress = drateRoDevice.bluetoothAddress,
                wifiSSID = drateRoDevice.wifiSSID,
                currentBleStatus = drateRoDevice.currentBleStatus,
                currentConnectionType = drateRoDevice.currentConnectionType,
                sourceType = drateRoDevice.sourceType,
                firmwareVersion = drateRoDevice.firmwareVersion,
                leftBatteryPercentage = drateRoDevice.leftBatteryPercentage,
                ledColor = drateRoDevice.ledColor,
                ledAnimation = drateRoDevice.ledAnimation,
                quickTutoDisplayed = drateRoDevice.quickTutoDisplayed,
                btAudioSetting = drateRoDevice.btAudioSetting,
                autoShutdown = drateRoDevice.autoShutdown,
                lastCheckBleFirmware = drateRoDevice.lastCheckBleFirmware,
                drateRoSku = drateRoDevice.drateRoSku
            )
        } catch (e: Exception) {
            // The caught exception is not passed on, so callers learn only that mapping failed,
            // not why.
            throw DataMappingException()
        }
    }

    @Throws(DataMappingException::class)
    fun toModel(drateRoDeviceEntity: DrateRoDeviceEntity): DrateRoDevice {
        try {
            // No defaults are applied on this side. An "N/A" written by toEntity comes back as the
            // string "N/A", not as null.
            return DrateRoDevice(
                serialNumber = drateRoDeviceEntity.serialNumber,
                name = drateRoDeviceEntity.name,
                bleAddress = drateRoDeviceEntity.bleAddress,
                lastUse = drateRoDeviceEntity.lastUse,
                bluetoothName = drateRoDeviceEntity.bluetoothName,
                bluetoothAddress = drateRoDeviceEntity.bluetoothAddress,
                wifiSSID = drateRoDeviceEntity.wifiSSID,
                currentBleStatus = drateRoDeviceEntity.currentBleStatus,
                currentConnectionType = drateRoDeviceEntity.currentConnectionType,
                sourceType = drateRoDeviceEntity.sourceType,
                firmwareVersion = drateRoDeviceEntity.firmwareVersion,
                leftBatteryPercentage = drateRoDeviceEntity.leftBatteryPercentage,
                ledColor = drateRoDeviceEntity.ledColor,
                ledAnimation = drateRoDeviceEntity.ledAnimation,
                quickTutoDisplayed = drateRoDeviceEntity.quickTutoDisplayed,
                btAudioSetting = drateRoDeviceEntity.btAudioSetting,
                autoShutdown = drateRoDeviceEntity.autoShutdown,
                lastCheckBleFirmware = drateRoDeviceEntity.lastCheckBleFirmware,
                drateRoSku = drateRoDeviceEntity.drateRoSku
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }

    /**
     * Keeps input order. For example, three entities where the second fails to map give a two-item
     * list holding the first and the third.
     */
    fun toModelList(drateRoEntityList: List<DrateRoDeviceEntity>): List<DrateRoDevice> {
        return mutableListOf<DrateRoDevice>().apply {
            drateRoEntityList.forEach { speakerEntity ->
                try {
                    // Only DataMappingException is caught here. Because toModel wraps every
                    // exception in it, a failing entity is skipped instead of stopping the whole
                    // list.
                    val speakerDevice = toModel(speakerEntity)
                    this.add(speakerDevice)
                } catch (e: DataMappingException) {}
            }
        }
    }
}
