/*
 * Reboots a speaker by serial number and returns the first Boolean the repository's flow emits. An
 * empty flow throws.
 */
package telvazo

import kotlinx.coroutines.flow.first
import speaker.horizon.DrateRoRepository

class DrateRoConnectionUseCase(
  private val drateRoRepository2: DrateRoRepository,
) {

  suspend fun rebootSpeaker(speakerSerialNumber: String): Boolean = drateRoRepository2
      .rebootSpeaker(speakerSerialNumber)
      .first()
}
