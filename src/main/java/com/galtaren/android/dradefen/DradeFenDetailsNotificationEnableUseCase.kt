package com.galtaren.android.dradefen

import dradefen.repository.DradeFenRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Turns on the notifications of the connected mini speakers (battery, stereo, find-my ...).
 * Listening lasts until the caller's scope is cancelled.
 */
class DradeFenDetailsNotificationEnableUseCase(
    private val dradeFenRepository: DradeFenRepository,
) {
    suspend operator fun invoke() = coroutineScope {
        dradeFenRepository.getConnectedSpeakers().forEach { speakerInformation ->
            launch { dradeFenRepository.observeSpeakerResponses(speakerInformation).collect() }
        }
    }
}
