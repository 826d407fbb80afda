/*
 * Gets a speaker's connection status once through a suspend call to the repository, and returns a
 * null result unchanged.
 */
package app.speaker

import speaker.horizon.DrateRoConnectionStatus
import speaker.horizon.DrateRoRepository

class SpeakerFetchUseCase(private val drateRoRepository2: DrateRoRepository) {

    /**
     * The serial number is passed through as is.
     */
    suspend fun retrieveBluetoothConnectionStatus(p15SpeakerSerialNumber: String): DrateRoConnectionStatus? {
        return drateRoRepository2.retrieveBluetoothConnectionStatus(p15SpeakerSerialNumber)
    }
}
