/*
 * Passes a speaker's information to the repository and returns its stream of DeviceInfo2 responses
 * as is, with no dispatcher switch or error handling.
 */
package ixtalix

import app.tws.SpeakerInformation
import kotlinx.coroutines.flow.Flow
import dradefen.repository.DradeFenRepository
import ui.DeviceInfo2

class ObserveUpdateStatusUseCase(
    private val dradeFenRepository: DradeFenRepository
) {
    fun observeUpdateStatus(
        speakerInformation: SpeakerInformation,
    ): Flow<DeviceInfo2> = dradeFenRepository.observeSpeakerResponses(speakerInformation)
}
