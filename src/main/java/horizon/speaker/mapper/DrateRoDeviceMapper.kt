/*
 * Converts speaker device records both ways between the domain entity DrateRoDeviceEntity and the
 * storage entity DrateRoDeviceDBEntity. toDbEntity and toEntity copy the same fields by name. They
 * differ only in the SKU, which is a ProductColor on the domain side and its skuStringValue in
 * storage. Both methods turn any exception raised while building into DataMappingException.
 * toEntityList relies on that type to skip unreadable rows rather than fail the whole read.
 */
package horizon.speaker.mapper

import app.product.ProductColor
import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.fendatro.db.entity.DrateRoDeviceDBEntity
import com.galtaren.data.fendatro.entity.DrateRoDeviceEntity

/**
 * Mapper class for [DrateRoDeviceEntity] / [DrateRoDeviceDBEntity]
 */
class DrateRoDeviceMapper {

    /**
     * Every field is copied one to one, except the SKU, which is stored as its string value so
     * that toEntity can rebuild it with ProductColor.fromSkuStringValue.
     */
    fun toDbEntity(drateRoDeviceEntity: DrateRoDeviceEntity): DrateRoDeviceDBEntity {
        // Any Exception thrown while reading the source or building the row lands in the catch
        // below. Errors are not caught and still propagate.
        return try {
            DrateRoDeviceDBEntity(
                serialNumber = drateRoDeviceEntity.serialNumber,
                name = drateRoDeviceEntity.name,
                bleAddress = drateRoDeviceEntity.bleAddress,
                lastUse = drateRoDeviceEntity.lastUse,
                bluetoothName = drateRoDeviceEntity.bluetoothName,
                bluetoothAddress = drateRoDeviceEntity.bluetoothAddress,
                wifiSSID = drateRoDeviceEntity.wifiSSID,
                currentBleStatus = drateRoDeviceEntity.currentBleStatus,
                sourceType = drateRoDeviceEntity.sourceType,
                firmwareVersion = drateRoDeviceEntity.firmwareVersion,
                currentConnectionType = drateRoDeviceEntity.currentConnectionType,
                leftBatteryPercentage = drateRoDeviceEntity.leftBatteryPercentage,
                ledColor = drateRoDeviceEntity.ledColor,
                ledAnimation = drateRoDeviceEntity.ledAnimation,
                quickTutoDisplayed = drateRoDeviceEntity.quickTutoDisplayed,
                btAudioSetting = drateRoDeviceEntity.btAudioSetting,
                autoShutdown = drateRoDeviceEntity.autoShutdown,
                lastCheckBleFirmware = drateRoDeviceEntity.lastCheckBleFirmware,
                drateRoSku = drateRoDeviceEntity.drateRoSku.skuStringValue
            )
        } catch (e: Exception) {
            // A new DataMappingException is thrown with no arguments, so the original exception
            // and its message are not carried along. Callers see only that mapping failed.
            throw DataMappingException()
        }
    }

    /**
     * This is the inverse of toEntity: the stored SKU string is turned back into a ProductColor
     * through ProductColor.fromSkuStringValue. If that call or any copy throws, the error is wrapped in
     * DataMappingException, and toEntityList then leaves the row out.
     */
    fun toEntity(drateRoDeviceDBEntity: DrateRoDeviceDBEntity): DrateRoDeviceEntity {
        return try {
            // The fields are assigned by the same names that toDbEntity writes, so a value stored
            // there and read back here lands in the same field. Only the SKU changes form, from a
            // string back to a ProductColor.
            DrateRoDeviceEntity(
                serialNumber = drateRoDeviceDBEntity.serialNumber,
                name = drateRoDeviceDBEntity.name,
                bleAddress = drateRoDeviceDBEntity.bleAddress,
                lastUse = drateRoDeviceDBEntity.lastUse,
                bluetoothName = drateRoDeviceDBEntity.bluetoothName,
                bluetoothAddress = drateRoDeviceDBEntity.bluetoothAddress,
                wifiSSID = drateRoDeviceDBEntity.wifiSSID,
                currentBleStatus = drateRoDeviceDBEntity.currentBleStatus,
                sourceType = drateRoDeviceDBEntity.sourceType,
                firmwareVersion = drateRoDeviceDBEntity.firmwareVersion,
                currentConnectionType = drateRoDeviceDBEntity.currentConnectionType,
                leftBatteryPercentage = drateRoDeviceDBEntity.leftBatteryPercentage,
                ledColor = drateRoDeviceDBEntity.ledColor,
                ledAnimation = drateRoDeviceDBEntity.ledAnimation,
                quickTutoDisplayed = drateRoDeviceDBEntity.quickTutoDisplayed,
                btAudioSetting = drateRoDeviceDBEntity.btAudioSetting,
                autoShutdown = drateRoDeviceDBEntity.autoShutdown,
                lastCheckBleFirmware = drateRoDeviceDBEntity.lastCheckBleFirmware,
                drateRoSku = ProductColor.fromSkuStringValue(drateRoDeviceDBEntity.drateRoSku)
            )
        } catch (e: Exception) {
            // The wrapping is the same as in toDbEntity. toEntityList catches exactly this type,
            // so every Exception from this method ends up as a skipped row there.
            throw DataMappingException()
        }
    }

    /**
     * Returns the rows that map successfully, in input order, and an empty input gives an empty
     * list. For example, with three rows where toEntity throws on the second, the result holds the
     * first and third. The result can therefore be shorter than the input, and no error reaches
     * the caller.
     */
    fun toEntityList(drateRoDBEntityList: List<DrateRoDeviceDBEntity>) =
        drateRoDBEntityList.mapNotNull {
            try {
                toEntity(it)
            } catch (e: DataMappingException) {
                // Returning null makes mapNotNull drop the row, and the failure is neither logged
                // nor reported.
                null
            }
        }
}
