/*
 * Asks a speaker for its audio source list and multipoint auto-switch setting in one command
 * batch, and turns each reply into an AudioSourceState. Failed replies are only logged. A thrown
 * exception re-runs the whole request up to two more times, one second apart, then ends the stream
 * with an Error state, all on the io dispatcher.
 */
package ixtalix

import app.tws.AudioSource
import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import logging.AppLogger
import ui.AudioSourcesTask
import ui.DeviceInfo2
import ui.MultiPointAutoSwitchTask

class DradeFenAudioSourceUseCase constructor(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase,
    private val dispatcher: IDispatchersProvider
) {

    fun getAudioSourceListAndMultiPointState(speakerInformation: SpeakerInformation): Flow<AudioSourceState> =
        channelFlow {
            dradeFenSendCommandResult.sendCommand(
                speakerInformation, listOf(
                    AudioSourcesTask,
                    MultiPointAutoSwitchTask
                )
            ).collect {
                // An Error result is logged but produces no state, so the collector sees nothing
                // for that task.
                if (it is DradeFenSendCommandUseCase.DradeFenSendResult.Error) {
                    AppLogger.error("getAudioSourceListAndMultiPointState Error: " + ("sendCommandResult" to it))
                } else if (it is DradeFenSendCommandUseCase.DradeFenSendResult.Success) {
                    AppLogger.info("getAudioSourceListAndMultiPointState Success: " + ("sendCommandResult" to it))
                    val response = it.dradeFenTaskResponse
                    // Responses of any other DeviceInfo2 type are ignored.
                    if (response is DeviceInfo2.AudioSources) {
                        val audioSourceList = response.audioSources
                        // trySend does not suspend, so a value the channel buffer cannot take is
                        // dropped.
                        trySend(AudioSourceState.AudioSourceList(audioSourceList))
                    } else if (response is DeviceInfo2.MultiPointAutoSwitch) {
                        val multiPointAutoState = response.multiAutoSwitchValue
                        trySend(AudioSourceState.MultiPointAutoState(multiPointAutoState))
                    }
                }
            }
            // Keeps the flow open after the command stream completes, until the collector cancels,
            // so the stream does not finish on its own.
            awaitClose { }
        }
            .retry(2) { e ->
                AppLogger.warn("send retry $e ")
                (e is Exception).also { if (it) delay(1000) }
            }
            .catch { e -> emit(AudioSourceState.Error(e)) }
            .flowOn(dispatcher.io)

    /**
     * There is one variant per reply kind, and Error is emitted only once retries are exhausted.
     */
    sealed class AudioSourceState {
        data class AudioSourceList(val audioSourceList: List<AudioSource>) : AudioSourceState()
        data class MultiPointAutoState(val multiPointAutoState: Boolean) : AudioSourceState()
        data class Error(val throwable: Throwable) : AudioSourceState()
    }

}
