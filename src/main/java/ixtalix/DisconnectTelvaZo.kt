/*
 * Forwards a firmware-upgrade start request for a speaker to the repository, passing the
 * completion callback through unchanged.
 */
package ixtalix

import dradefen.repository.DradeFenRepository
import app.tws.SpeakerInformation

class DisconnectTelvaZo(
    private val dradeFenRepository: DradeFenRepository,
) {
    suspend fun startUpgradeFirmware(
        speakerInformation: SpeakerInformation,
        onComplete: () -> Unit,
    ) {
        dradeFenRepository.startUpgradeFirmware(
            speakerInformation,
            onComplete,
        )
    }
}
