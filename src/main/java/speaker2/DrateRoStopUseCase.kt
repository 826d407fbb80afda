/*
 * stopSpeaker only calls the repository's release, with nothing else around it.
 */
package speaker2

import speaker.horizon.DrateRoRepository

class DrateRoStopUseCase(private val drateRoRepository2: DrateRoRepository) {
    fun stopSpeaker() {
        drateRoRepository2.release()
    }
}
