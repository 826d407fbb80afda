package ixtalix

import app.tws.SpeakerInformation
import app.update.AvailableUpdate
import kotlinx.coroutines.flow.Flow
import dradefen.repository.DradeFenRepository
import app.result.Resource2

/**
 * Use case for checking a speaker for an available firmware update
 */
class ObserveSpeakerStateUseCase(
    private val dradeFenRepository: DradeFenRepository
) {
    /**
     * The speaker information is passed straight to the repository's update check.
     */
    suspend operator fun invoke(
        speakerInformation: SpeakerInformation,
    ): Flow<Resource2<AvailableUpdate?>> =
        dradeFenRepository.checkFirmwareUpdate(
            speakerInformation
        )
}
