/*
 * Reads a speaker's auto-shutdown setting as an Int from the speaker repository, by serial number.
 */
package telvazo

import speaker.horizon.DrateRoRepository

class DrateRoVolumeUseCase(
  private val drateRoRepository2: DrateRoRepository,
) {

  suspend fun readAutoShutdownSetting(p15SpeakerSerialNumber: String): Int = drateRoRepository2.readAutoShutdownSetting(p15SpeakerSerialNumber)
}
