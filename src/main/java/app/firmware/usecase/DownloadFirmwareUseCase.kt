/*
 * Forwards an optional AvailableUpdate and a progress callback to updateFirmware on the injected
 * FirmwareUpdateUseCase; progress arrives only through that callback.
 */
package app.firmware.usecase

import app.update.AvailableUpdate
import app.update.DownloadProgress
import firmware.update.FirmwareUpdateUseCase
import app.result.Resource2

class DownloadFirmwareUseCase(private val firmwareRepository: FirmwareUpdateUseCase) {

  fun invoke(availableUpdate: AvailableUpdate?, firmwareUpdate: (Resource2<DownloadProgress>) -> Unit) {
    firmwareRepository.updateFirmware(availableUpdate,firmwareUpdate)
  }
}
