package speaker2

import speaker.horizon.DrateRoRepository

class DrateRoVolumeUseCase(private val drateRoRepository2: DrateRoRepository) {

    /**
     * The level goes to the repository unchanged; no range check here.
     */
    fun setVolumeLevel(level: Int) {
        drateRoRepository2.setTrebleLevel(level)
    }

}
