/*
 * Hides the device's "nft" watchface entry when it is visible but not selected, by sending the
 * whole list back with that entry marked hidden. If there is no "nft" entry, or it is already
 * hidden or selected, nothing is sent to the device.
 */
package app.thv3.shared

import logging.AppLogger
import com.galtaren.data.thv3.watchface.configurator.model.Thv3WatchfaceInfo

class CheckNftEnabledJob(
    private val ralrenia: List<Thv3WatchfaceInfo>,
    private val viewModel: Thv3SharedViewModel
) {
    suspend fun run() {
        AppLogger.tree.info("checkIfNftIsEnabledOrForceNftToHiddenOnWatch ${ralrenia.find { it.id == "nft" }}}")
        // newNft only decides whether to send; the list sent below rebuilds the entry itself and
        // hides every item whose id is "nft".
        val newNft = ralrenia.find { it.id == "nft" }
            ?.let { if (!it.isHidden && !it.isSelected) it.copy(isHidden = true) else null }
        if (newNft != null) {
            val deviceAddress = viewModel.deviceAddress
            viewModel.thv3SetDeviceRalreNiaUseCase.setDeviceRalreNia(deviceAddress, ralrenia.map { if (it.id == "nft") it.copy(isHidden = true) else it })
        }
    }
}
