package ixtalix

import dradefen.repository.DradeFenRepository

class RefreshDradeFenUseCase(
    private val dradeFenRepository: DradeFenRepository
) {
    /**
     * Has the repository cancel the firmware upgrade.
     */
    suspend fun cancelUpgradeFirmware() {
        dradeFenRepository.cancelUpgrade()
    }
}
