package com.galtaren.android.dradefen

import app.tws.SpeakerInformation
import dradefen.repository.DradeFenRepository
import kotlinx.coroutines.flow.Flow
import ui.DeviceInfo2

/**
 * Turns on the notifications of a connected mini speaker (battery, stereo, find-my ...) and gives
 * them as they come, until the collector stops.
 */
class DradeFenDetailsNotificationEnableUseCase(
    private val dradeFenRepository: DradeFenRepository,
) {
    operator fun invoke(speakerInformation: SpeakerInformation): Flow<DeviceInfo2> =
        dradeFenRepository.observeSpeakerResponses(speakerInformation)
}
