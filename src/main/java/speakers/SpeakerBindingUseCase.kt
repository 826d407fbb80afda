/*
 * Passes the speaker serial number to DrateRoRepository.setQuickTutoViewed and suspends until the
 * repository call returns.
 */
package speakers

import speaker.horizon.DrateRoRepository

class SpeakerBindingUseCase(
    private val drateRoRepository2: DrateRoRepository
) {
    suspend fun setQuickTutoViewed(speakerSerialNumber: String) {
        drateRoRepository2.setQuickTutoViewed(speakerSerialNumber)
    }
}
