package ixtalix

import dradefen.repository.DradeFenRepository

class DradeFenStatusUseCase(
    private val dradeFenRepository: DradeFenRepository
) {
    /**
     * True only when the repository reports the update process cancelled.
     */
    suspend fun cancelUpdateProcess(): Boolean {
        return dradeFenRepository.cancelUpdateProcess()
    }
}
