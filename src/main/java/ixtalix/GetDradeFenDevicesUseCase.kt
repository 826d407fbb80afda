/*
 * Hands the repository's LiveData of connected speakers to callers unchanged, without mapping or
 * filtering.
 */
package ixtalix

import androidx.lifecycle.LiveData
import app.tws.SpeakerInformation
import dradefen.repository.DradeFenRepository as MiniSpeakerRepository

class GetDradeFenDevicesUseCase constructor(
    private val dradeFenRepository: MiniSpeakerRepository
) {
    fun getDevices(): LiveData<List<SpeakerInformation>> =
        dradeFenRepository.observeConnectedSpeakerList()
}
