/*
 * Turns an OTA entity into the OTA model, copying the version, firmware, forced-upgrade flag,
 * CRC32 check value and package across.
 */
package app.mapper.fendatro

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.fendatro.model.DrateRoOta
import horizon.speaker.ota.DrateRoOtaEntity

class DrateRoOtaMapper {

    /**
     * Copies each field under the same name. Any failure surfaces as DataMappingException.
     */
    @Throws(DataMappingException::class)
    fun toOta(drateRoOtaEntity: DrateRoOtaEntity): DrateRoOta {
        try {
            return DrateRoOta(
                fwVersion = drateRoOtaEntity.fwVersion,
                firmware = drateRoOtaEntity.firmware,
                forceUpgrade = drateRoOtaEntity.forceUpgrade,
                crc32check = drateRoOtaEntity.crc32check,
                otapackage = drateRoOtaEntity.otapackage
            )
        } catch (e: Exception) {
            // The original exception is dropped, so the thrown DataMappingException has no cause
            // attached.
            throw DataMappingException()
        }
    }
}
