/*
 * Decides whether a scanned DradeFen device is unpaired by looking up its MAC address in a list
 * loaded from the saved-speakers adapter.
 */
package app.pairing.filter

import com.galtaren.data.dradefen.model.DradeFenDevice
import ixtalix.SavedSpeakersRepositoryAdapter

class UnifiedScanHkmsDradeFenFilter(private val dradeFenGetSaveDeviceUseCase : SavedSpeakersRepositoryAdapter) {
    private var macAddresses: List<String> = emptyList()

    /**
     * Until getLocalHkmsMiniSpeakers fills the list, every device counts as unpaired.
     */
    fun isUnpairedDradeFen(dradeFenDevice: DradeFenDevice) : Boolean {
        return !macAddresses.contains(dradeFenDevice.macAddress)
    }

    suspend fun getLocalHkmsMiniSpeakers() {
        macAddresses = dradeFenGetSaveDeviceUseCase.loadDradeFenDevices().map{ it.macAddress }
    }
}
