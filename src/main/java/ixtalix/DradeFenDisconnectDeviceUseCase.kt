/*
 * Turns the repository's callback-based speaker disconnect into one suspending Result.
 * disconnectSpeaker wraps the callbacks in a callback flow on the IO dispatcher. It retries thrown
 * exceptions after a pause, turns any remaining throwable into Result.Error and waits a bounded
 * time for the first value.
 */
package ixtalix

import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import dradefen.repository.DradeFenRepository
import ixtalix.Result2 as Result
import timber.log.Timber

/**
 * Disconnects the given speaker
 */
class DradeFenDisconnectDeviceUseCase(
    private val dradeFenRepository: DradeFenRepository,
    private val dispatcher: IDispatchersProvider
) {

    suspend fun disconnectSpeaker(speakerInformation: SpeakerInformation) : Result {
        // Both callbacks send values rather than throwing, so a reported error never triggers the
        // retry below; only exceptions thrown inside this block do.
        val flow = callbackFlow<Result> {
            dradeFenRepository.disconnectSpeaker(speakerInformation,
                onSuccess = {
                    Timber.d("disconnectSpeaker onSuccess")
                    trySend(Result.Success)
                },
                onError = { error ->
                    Timber.d("disconnectSpeaker onError: ${"error" to error}")
                    trySend(Result.Error(Throwable(error.message)))
                }
            )

            // Keeps the flow open until first() cancels it after the first value; without it the
            // block would finish before either callback could send.
            awaitClose { }
        }.flowOn(dispatcher.io)

        // Debug messages for the flow are built, but the flow itself is used unchanged
        val debugArgs = arrayOf<Pair<String, Any?>>("speakerInformation" to speakerInformation)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix("disconnectSpeaker", debugArgs, "Flow", Result::class.java.simpleName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix("disconnectSpeaker", debugArgs, "Flow", Result::class.java.simpleName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix("disconnectSpeaker", debugArgs, "Flow", Result::class.java.simpleName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix("disconnectSpeaker", debugArgs, "Flow", Result::class.java.simpleName) + "error "

        val resultFlow = flow
            .retry(2) {
                Timber.w("disconnectSpeaker retry $it ")
                // Only Exceptions are retried, up to two more attempts after one second each: a
                // call that throws three times yields Result.Error after about two seconds of
                // delay.
                var result = it is Exception
                if (result) {
                    delay(1000)
                }
                result
            }
            .catch { emit(Result.Error(it)) }

        // The ten-second limit includes retry delays; a timeout throws LvTimeoutException instead
        // of returning Result.Error.
        return withTimeoutOrNull(10_000) { resultFlow.first() } ?: throw LvTimeoutException
    }

    companion object
}
