package speaker

import speaker.horizon.DrateRoRepository

/**
 * High level operation for getting a Horizon speaker over Wi-Fi.
 */
class SpeakerDisconnector(private val drateRoRepository2: DrateRoRepository) {

    @Throws(NoSuchElementException::class)
    suspend fun getSpeakerViaWifi(speakerSerialNumber: String) {
        drateRoRepository2.getSpeakerViaWifi(speakerSerialNumber)
    }
}
