/*
 * Turns the repository's callback-based voice request into a cold Flow of ReconnectState. Each
 * collection sends Loading first, then one Success or Error for each callback the repository
 * invokes. The flow is passed back through an identity debug wrapper, retried on thrown
 * exceptions, turned into a final Error if it still fails, and run on the IO dispatcher.
 */
package ixtalix

import app.tws.AudioSource
import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.channels.awaitClose
import dradefen.repository.DradeFenRepository
import timber.log.Timber
import ui.DeviceInfo2

class DradeFenReconnectPairingItemUseCase(
    private val dradeFenRepository: DradeFenRepository,
    private val dispatcher: IDispatchersProvider,
) {

    companion object {}

    sealed class ReconnectState {
        data object Loading : ReconnectState()
        data class Success(val audioSourceList: List<AudioSource>) : ReconnectState()
        data class Error(val throwable: Throwable) : ReconnectState()
    }

    fun reconnectPairingItem(
        audioSource: AudioSource,
        speakerInformation: SpeakerInformation
    ): Flow<ReconnectState> {
        // Every collection, and so every retry, makes a fresh call to startVoiceRequest.
        val reconnectFlow = callbackFlow {
            trySend(ReconnectState.Loading)
            dradeFenRepository.startVoiceRequest(
                audioSource,
                speakerInformation,
                onSuccess = {
                    Timber.d(
                        "DradeFenReconnectPairingItemUseCase onSuccess " +
                                ("dradeFenTaskResponse" to it)
                    )
                    val audioSources = (it as? DeviceInfo2.AudioSources)?.audioSources ?: emptyList()
                    trySend(ReconnectState.Success(audioSources))
                },
                onError = {
                    Timber.e("DradeFenReconnectPairingItemUseCase error $it")
                    trySend(ReconnectState.Error(Throwable(it.message)))
                })
            // Suspends until the collector cancels, so the flow never completes on its own after a
            // result, and nothing is torn down on close.
            awaitClose { }
        }

        val debugParams = emptyArray<Pair<String, Any?>>()
        val stateClassName = ReconnectState::class.java.simpleName
        val subscribedMessage =
            flowDebugImplDefaultMessagePrefix("send", debugParams, "Flow", stateClassName) + "subscribed"
        val emittedMessage =
            flowDebugImplDefaultMessagePrefix("send", debugParams, "Flow", stateClassName) + "emitted "
        val completionMessage =
            flowDebugImplDefaultMessagePrefix("send", debugParams, "Flow", stateClassName) + "completion "
        val errorMessage =
            flowDebugImplDefaultMessagePrefix("send", debugParams, "Flow", stateClassName) + "error "

        val debugMethod: (String, String, Throwable?) -> Unit = { debugTag, message, e ->
            Timber.tag(debugTag).d(e, message)
        }
        // The debug wrapper ignores the debug method and hands the flow back unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<ReconnectState> = { reconnectFlow }

        return debugFlow(debugMethod)
            .retry(2) {
                Timber.w("send retry $it ")
                // Throwables that are not Exception subclasses skip the delay and go straight to
                // catch.
                val shouldRetry = it is Exception
                if (shouldRetry) {
                    delay(1000)
                }
                shouldRetry
            }
            .catch { emit(ReconnectState.Error(it)) }
            .flowOn(dispatcher.io)
    }
}
