package app.speaker

import q40.h_2
import speaker.horizon.DrateRoConnectionStatus
import speaker.horizon.DrateRoRepository

class SpeakerObserveUseCase(private val drateRoRepository2: DrateRoRepository) {

    /**
     * Delegates straight to the repository, passing the serial number unchanged.
     */
    fun observeSpeaker(p15SpeakerSerialNumber: String): h_2<DrateRoConnectionStatus> {
        return drateRoRepository2.observeConnectionStatus(p15SpeakerSerialNumber)
    }
}
