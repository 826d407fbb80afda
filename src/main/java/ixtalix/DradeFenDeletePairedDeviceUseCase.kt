/*
 * Sends a delete-audio-source command for one audio source to a speaker and reports whether the
 * speaker confirmed it. The command flow from the send use case is mapped on the IO dispatcher. A
 * Success result is checked against the raw response bytes, and any other result maps to false.
 * Only the first mapped value is awaited, for up to 10,000 ms.
 */
package ixtalix

import app.ble.protocol.PacketCodec
import app.tws.AudioSource
import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger
import ui.DeleteAudioSourcesTask

internal class DradeFenDeletePairedDeviceUseCase(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase,
    private val dispatchersProvider: IDispatchersProvider
) {
    suspend fun deletePairedDevice(
        speakerInformation: SpeakerInformation,
        audioSource: AudioSource
    ): Boolean {
        val resultFlow = dradeFenSendCommandResult.sendCommand(
            speakerInformation,
            listOf(DeleteAudioSourcesTask(audioSource))
        ).map {
            when (it) {
                is DradeFenSendCommandUseCase.DradeFenSendResult.Success -> {
                    checkResponse(
                        response = it.dradeFenTaskResponse.data
                    ).also { result ->
                        AppLogger.debug("deletePairedDevice Success: ${"result" to result}")
                    }
                }

                else -> {
                    false
                }
            }
        }.flowOn(dispatchersProvider.io)
        // Because first() yields a non-null Boolean, null here means the 10,000 ms timeout ran
        // out, which the elvis turns into LvTimeoutException. A flow that completes without
        // emitting makes first() throw instead.
        return withTimeoutOrNull(OWNERS_CHANGED_TIMEOUT) {
            resultFlow.first()
        } ?: throw LvTimeoutException
    }

    private fun checkResponse(
        response: ByteArray
    ): Boolean {
        // Bytes that do not match the delete response shape give false without being parsed, so
        // only matching responses reach the status parser.
        return if (DeleteAudioSourcesTask.matchesResponse(response)) {
            val statusPacket = PacketCodec.parseStatus(response)
            statusPacket.isSuccess
        } else {
            false
        }
    }

    companion object {
        private const val OWNERS_CHANGED_TIMEOUT = 10_000L
    }
}
