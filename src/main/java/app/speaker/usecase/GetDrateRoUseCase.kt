package app.speaker.usecase

import com.galtaren.data.fendatro.model.DrateRoDevice
import speaker.horizon.DrateRoRepository

/**
 * Use case to get a speaker horizon.
 */
class GetDrateRoUseCase(
    private val drateRoRepository2: DrateRoRepository,
) {

    /**
     * Get a speaker associated with the [p15SpeakerSerialNumber].
     */
    fun getSpeaker(p15SpeakerSerialNumber: String): DrateRoDevice =
        drateRoRepository2.getSpeakerDevice(p15SpeakerSerialNumber)
}
