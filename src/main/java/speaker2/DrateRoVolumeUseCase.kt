package speaker2

import speaker.horizon.DrateRoRepository

class DrateRoVolumeUseCase(private val drateRoRepository2: DrateRoRepository) {

    /**
     * The pattern goes to the repository unchanged; no range check here.
     */
    fun setLedPattern(pattern: Int) {
        drateRoRepository2.setLedPattern(pattern)
    }

}
