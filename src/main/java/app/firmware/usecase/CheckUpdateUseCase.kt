/*
 * Forwards a speaker and a result callback to checkAvailableUpdates on the injected
 * FirmwareUpdateUseCase; the result arrives only through that callback.
 */
package app.firmware.usecase

import app.tws.SpeakerInformation
import app.update.AvailableUpdate
import firmware.update.FirmwareUpdateUseCase
import app.result.Resource2

class CheckUpdateUseCase(private val firmwareRepository: FirmwareUpdateUseCase) {

	fun invoke(
		speaker: SpeakerInformation,
		availableUpdate: (Resource2<AvailableUpdate>) -> Unit,
	) {

		firmwareRepository.checkAvailableUpdates(speaker, availableUpdate)
	}
}
