/*
 * Asks the repository to switch one speaker, found by serial number, to a destination source and
 * returns the resulting device model, which may be null. Source and mapping failures propagate as
 * declared.
 */
package dratero.usecase

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.android.arch.domain.values.DrateRoSourcesValues
import com.galtaren.data.fendatro.model.DrateRoDevice
import speaker.horizon.DrateRoRepository
import speakerexception.SpeakerSourceException

class SetDrateRoSource(private val drateRoRepository2: DrateRoRepository) {
    @Throws(SpeakerSourceException::class, DataMappingException::class)
    suspend fun setSource(speakerSerialNumber: String, destinationSource: DrateRoSourcesValues): DrateRoDevice? =
        drateRoRepository2.setSpeakerSource(speakerSerialNumber, destinationSource)
}
