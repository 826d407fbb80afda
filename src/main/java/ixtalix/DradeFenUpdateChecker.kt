/*
 * Passes a firmware check straight to the repository and returns its Resource2-wrapped
 * download-progress flow unchanged.
 */
package ixtalix

import app.update.AvailableUpdate
import app.update.DownloadProgress
import kotlinx.coroutines.flow.Flow
import app.result.Resource2
import dradefen.repository.DradeFenRepository

class DradeFenUpdateChecker(
  private val dradeFenRepository: DradeFenRepository
) {
  suspend fun checkFirmwareState(availableUpdate: AvailableUpdate): Flow<Resource2<DownloadProgress>> =
    dradeFenRepository.checkFirmwareState(availableUpdate)
}
