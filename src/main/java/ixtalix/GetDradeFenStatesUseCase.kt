/*
 * Hands the repository's LiveData of device controllers to callers unchanged, without mapping or
 * filtering.
 */
package ixtalix

import androidx.lifecycle.LiveData
import dradefen.repository.DradeFenRepository as MiniSpeakerRepository
import minovel.NewDradeFenController

class GetDradeFenStatesUseCase constructor(
    private val dradeFenRepository: MiniSpeakerRepository
) {
    fun getDeviceStates(): LiveData<List<NewDradeFenController>> =
        dradeFenRepository.observeDeviceList()
}
