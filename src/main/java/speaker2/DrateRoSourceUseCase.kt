package speaker2

import speaker.horizon.DrateRoRepository

class DrateRoSourceUseCase(private val drateRoRepository2: DrateRoRepository) {

    /**
     * The animation goes to the repository unchanged; no bounds check here.
     */
    fun setLedAnimation(animation: Int) {
        drateRoRepository2.setLedAnimation(animation)
    }
}
