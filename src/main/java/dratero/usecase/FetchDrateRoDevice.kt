/*
 * Passes a firmware-version request for one speaker, identified by serial number, straight to the
 * repository and returns the device model, which may be null. Timeout and mapping failures
 * propagate as declared.
 */
package dratero.usecase

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.data.fendatro.model.DrateRoDevice
import speaker.horizon.DrateRoRepository

class FetchDrateRoDevice(private val drateRoRepository2: DrateRoRepository) {
    @Throws(LvTimeoutException::class, DataMappingException::class)
    suspend fun getSpeakerFirmwareVersion(speakerSerialNumber: String): DrateRoDevice? =
        drateRoRepository2.getSpeakerFirmwareVersion(speakerSerialNumber)
}
