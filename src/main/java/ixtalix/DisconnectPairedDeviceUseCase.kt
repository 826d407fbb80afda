/*
 * Sends one disconnect-audio-sources task for the given audio source to a speaker and reduces the
 * reply to a Boolean. Each result from the command flow maps to true only when it is a success
 * whose payload passes checkResponseSuccess; every other result maps to false. The mapping runs on
 * the IO dispatcher and goes through debug wrapping. The caller suspends until the first value
 * arrives, or gets LvTimeoutException if none comes in time.
 */
package ixtalix

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import app.tws.AudioSource
import app.tws.SpeakerInformation
import app.ble.protocol.PacketCodec
import logging.AppLogger
import ui.DisconnectAudioSourcesTask

class DisconnectPairedDeviceUseCase(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) {
    suspend fun disconnectPairedDevice(
        speakerInformation: SpeakerInformation,
        audioSource: AudioSource,
    ): Boolean {
        // Only the first mapped value matters, because first() stops collecting once it has one
        // element, so later replies are never examined.
        val resultFlow = dradeFenSendCommandResult
            .sendCommand(
                speakerInformation,
                listOf(DisconnectAudioSourcesTask(audioSource)),
            ).map { result ->
                when (result) {
                    is DradeFenSendCommandUseCase.DradeFenSendResult.Success -> {
                        val dradeFenTaskResponse = result.dradeFenTaskResponse
                        val payloadData = dradeFenTaskResponse.data
                        val success = checkResponseSuccess(payloadData)
                            .also {
                                // Logs the pair's string form, for example "(result, true)" when
                                // the payload matched and its status parsed as success.
                                AppLogger.debug(
                                    "disconnectPairedDevice Success onSuccess: ${"result" to it}",
                                )
                            }
                        success
                    }

                    else -> {
                        // Every non-success result becomes false rather than an exception.
                        false
                    }
                }
            }.flowOn(dispatchersProvider.io)
            .flowDebugImpl(
                "disconnectPairedDevice",
                "speakerInformation" to speakerInformation,
                "audioSource" to audioSource,
            )
        // Waits for the first result; gives up after 10 seconds.
        return withTimeoutOrNull(10_000) { resultFlow.first() } ?: throw LvTimeoutException
    }

    // A response counts as success only if it is a disconnect response with a success status.
    private fun checkResponseSuccess(response: ByteArray) = ((if (DisconnectAudioSourcesTask.matchesResponse(response)) {
        // The status is parsed only after the payload is recognized as a disconnect response.
        PacketCodec.parseStatus(response).isSuccess
    } else {
        false
    }))

    companion object
}
