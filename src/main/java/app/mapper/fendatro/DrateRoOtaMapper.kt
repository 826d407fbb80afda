package app.mapper.fendatro

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.fendatro.model.DrateRoOta
import horizon.speaker.ota.DrateRoOtaEntity

class DrateRoOtaMapper {

    /**
     * Renames fields: fwVersion becomes firmwareVersion, firmware becomes firmwareName, and
     * otapackage becomes otaPackage. Any failure surfaces as DataMappingException.
     */
    @Throws(DataMappingException::class)
    fun toOta(drateRoOtaEntity: DrateRoOtaEntity): DrateRoOta {
        try {
            return DrateRoOta(
                firmwareVersion = drateRoOtaEntity.fwVersion,
                firmwareName = drateRoOtaEntity.firmware,
                forceUpgrade = drateRoOtaEntity.forceUpgrade,
                crc32check = drateRoOtaEntity.crc32check,
                otaPackage = drateRoOtaEntity.otapackage
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }
}
