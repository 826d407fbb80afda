package ixtalix

import dradefen.repository.DradeFenRepository

class DisconnectUseCase(
    private val dradeFenRepository: DradeFenRepository
) {
    /**
     * Disconnecting here amounts to clearing the repository cache.
     */
    fun disconnect() {
        dradeFenRepository.clearAll()
    }
}
