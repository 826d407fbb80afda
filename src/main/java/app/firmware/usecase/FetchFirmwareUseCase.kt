/*
 * Forwards the success and error callbacks to resetUpdates; the outcome arrives only through them.
 */
package app.firmware.usecase

import firmware.update.FirmwareUpdateUseCase
import app.result.DeviceError

class FetchFirmwareUseCase(private val firmwareRepository: FirmwareUpdateUseCase) {

	fun invoke(onSuccess: () -> Unit, onError: (DeviceError) -> Unit) {
		firmwareRepository.resetUpdates(onSuccess, onError)
	}
}
