package ixtalix

import dradefen.repository.DradeFenRepository

class DisconnectUseCase(
    private val dradeFenRepository: DradeFenRepository
) {
    /**
     * Disconnecting here amounts to clearing every speaker controller.
     */
    fun disconnect() {
        dradeFenRepository.clearAll()
    }
}
