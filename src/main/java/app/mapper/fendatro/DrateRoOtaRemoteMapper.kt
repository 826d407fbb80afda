/*
 * Converts a DrateRoOtaRemoteEntity into the DrateRoOtaEntity that DrateRoOtaMapper.toOta takes as
 * input, copying five fields under the same names.
 */
package app.mapper.fendatro

import com.galtaren.android.arch.domain.exception.DataMappingException
import horizon.speaker.ota.DrateRoOtaEntity
import horizon.speaker.ota.DrateRoOtaRemoteEntity

class DrateRoOtaRemoteMapper {

    @Throws(DataMappingException::class)
    fun toEntity(drateRoOtaRemoteEntity: DrateRoOtaRemoteEntity): DrateRoOtaEntity {
        try {
            return DrateRoOtaEntity(
                fwVersion = drateRoOtaRemoteEntity.fwVersion,
                firmware = drateRoOtaRemoteEntity.firmware,
                otapackage = drateRoOtaRemoteEntity.otapackage,
                crc32check = drateRoOtaRemoteEntity.crc32check,
                forceUpgrade = drateRoOtaRemoteEntity.forceUpgrade
            )
        } catch (e: Exception) {
            // Any exception while building the entity is replaced by a DataMappingException with
            // no arguments, and the original cause is lost.
            throw DataMappingException()
        }
    }
}
