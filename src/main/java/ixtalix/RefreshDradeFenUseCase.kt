package ixtalix

import dradefen.repository.DradeFenRepository

class RefreshDradeFenUseCase(
    private val dradeFenRepository: DradeFenRepository
) {
    /**
     * Has the repository reload the speaker's state from the device.
     */
    suspend fun cancelUpgradeFirmware() {
        dradeFenRepository.cancelUpgrade()
    }
}
