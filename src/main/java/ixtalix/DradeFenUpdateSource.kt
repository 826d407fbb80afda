/*
 * Passes a firmware upgrade for the device at the given address straight to DradeFenRepository and
 * returns its download-progress stream unchanged.
 */
package ixtalix

import app.update.AvailableUpdate
import app.update.DownloadProgress
import kotlinx.coroutines.flow.Flow
import app.result.Resource2
import dradefen.repository.DradeFenRepository

class DradeFenUpdateSource(private val dradeFenRepository: DradeFenRepository) {

    suspend fun upgradeFirmware(
        macAddress: String,
        availableUpdate: AvailableUpdate
    ): Flow<Resource2<DownloadProgress>> {
        return dradeFenRepository.upgradeFirmware(
            macAddress,
            availableUpdate
        )
    }

}
