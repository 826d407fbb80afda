package telvazo

import speaker.horizon.DrateRoRepository

class DrateRoAutoShutdownUseCase(
  private val drateRoRepository2: DrateRoRepository,
) {

  /**
   * Set the auto shutdown setting on the speaker.
   */
  suspend fun setAutoShutdown(p15SpeakerSerialNumber: String, newAutoShutdownSetting: Int) {
    // Forwards the value unchanged, with no range check at this level.
    drateRoRepository2.setAutoShutdownSetting(p15SpeakerSerialNumber, newAutoShutdownSetting)
  }
}
