/*
 * Exposes the repository's connection-status Flow for one speaker serial number, and every
 * emission, null included, passes through unchanged.
 */
package app.speaker

import kotlinx.coroutines.flow.Flow
import speaker.horizon.DrateRoConnectionStatus
import speaker.horizon.DrateRoRepository

class SpeakerObserveUseCase(private val drateRoRepository2: DrateRoRepository) {

    fun observeSpeaker(p15SpeakerSerialNumber: String): Flow<DrateRoConnectionStatus?> {
        return drateRoRepository2.observeConnectionStatus(p15SpeakerSerialNumber)
    }
}
