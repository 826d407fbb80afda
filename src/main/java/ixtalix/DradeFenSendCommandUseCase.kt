/*
 * Turns a callback-based batch send to a speaker into a Flow of per-request results. sendCommand
 * starts the repository send inside a channelFlow, emits one result per response or error
 * callback, and closes once the callback count matches the number of requests. An Exception
 * triggers up to two retries one second apart, and a remaining failure becomes an Error item. All
 * of this runs on the io dispatcher.
 */
package ixtalix

import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import app.tws.SpeakerInformation
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import dradefen.repository.DradeFenRepository
import logging.AppLogger
import ui.BaseTask
import ui.DeviceInfo2

class DradeFenSendCommandUseCase(
    private val dradeFenRepository: DradeFenRepository,
    private val dispatcher: IDispatchersProvider
) {
    fun sendCommand(speakerInformation: SpeakerInformation, requests: List<BaseTask>): Flow<DradeFenSendResult> {
        // Each retry re-collects this block, so every request is sent again and the count starts
        // over at zero.
        return channelFlow<DradeFenSendResult> {
            // Counts both kinds of callback, so 3 requests with 2 replies and 1 error reach 3 and
            // close the flow.
            var numberResponse = 0
            dradeFenRepository.sendRequests(speakerInformation, requests, onResponseReceived = { deviceInfo ->
                AppLogger.log("DradeFenSendCommandUseCase onResponseReceived $deviceInfo")
                trySend(DradeFenSendResult.Success(deviceInfo))
                numberResponse++
                if (numberResponse == requests.size) {
                    close()
                }
            }, onError = { deviceError ->
                AppLogger.log("DradeFenSendCommandUseCase onError ${deviceError.message}")
                trySend(DradeFenSendResult.Error(Throwable(deviceError.message)))
                numberResponse++
                if (numberResponse == requests.size) {
                    close()
                }
            })
            // Suspends the producer until a callback closes the channel or the collector cancels.
            awaitClose()
        }
            .flowDebugImpl("send")
            .retry(retries = 2, predicate = { cause ->
                AppLogger.warn("send retry $cause ")
                val isException = cause is Exception
                if (isException) {
                    // Wait before the next attempt
                    delay(1000)
                }
                return@retry isException
            })
            .catch {
                // Reached after the retries are used up or for a non-Exception throwable, so the
                // collector gets an Error item instead of a thrown failure.
                emit(DradeFenSendResult.Error(it))
            }
            .flowOn(dispatcher.io)
    }

    companion object {}

    sealed class DradeFenSendResult {
        data class Success(val dradeFenTaskResponse: DeviceInfo2) : DradeFenSendResult()
        data class Error(val throwable: Throwable) : DradeFenSendResult()
    }
}
