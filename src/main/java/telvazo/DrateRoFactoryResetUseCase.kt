/*
 * Asks the speaker repository to forget the speaker with the given serial number.
 */
package telvazo

import speaker.horizon.DrateRoRepository

class DrateRoFactoryResetUseCase(
  private val drateRoRepository2: DrateRoRepository,
) {

  suspend fun forgetSpeaker(speakerSerialNumber: String) {
    drateRoRepository2.forgetSpeaker(speakerSerialNumber)
  }
}
