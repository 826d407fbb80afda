package ixtalix

import app.tws.SpeakerInformation
import app.update.AvailableUpdate
import kotlinx.coroutines.flow.Flow
import dradefen.repository.DradeFenRepository
import resource.Resource2

/**
 * Use case for checking a speaker for an available firmware update
 */
class ObserveSpeakerStateUseCase(
    private val dradeFenRepository: DradeFenRepository
) {
    /**
     * Null speaker information is passed straight to the repository, which decides the result for
     * it.
     */
    suspend operator fun invoke(
        speakerInformation: SpeakerInformation?,
    ): Flow<Resource2<AvailableUpdate?>> =
        dradeFenRepository.checkFirmwareUpdate(
            speakerInformation
        )
}
