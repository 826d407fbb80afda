/*
 * Reconnects to one speaker by MAC address and exposes the outcome as a cold flow. Collecting it
 * starts connectByMacAddress on the repository; a successful callback records the address as last
 * used and emits Success, while an error callback only marks the attempt as answered. A lazily
 * started timer guards the attempt once the repository reports completion, and the flow stays open
 * until the collector cancels it.
 */
package ixtalix

import app.exception.ConnectionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch
import logging.AppLogger
import dradefen.repository.DradeFenRepository

class ReconnectToSpecifiedDeviceUseCase(
    private val dradeFenRepository: DradeFenRepository
) {
    @Throws(ConnectionException::class, TimeoutCancellationException::class)
    fun reconnectToSpecifiedDevice(macAddress: String): Flow<ReconnectResult> {
        return callbackFlow {
            AppLogger.d("reconnectToSpecifiedDevice ${"macAddress" to macAddress}")
            // Set by either callback; the timer reads it once, when it starts and before its
            // delay.
            var resolved = false
            // The timer runs in the producer's context and starts on onComplete, so without a
            // result by then the ConnectionException thrown after 3000 ms fails the whole flow
            // unless the flow has already closed.
            val timeOut = CoroutineScope(coroutineContext).launch(start = CoroutineStart.LAZY) {
                if (resolved) return@launch
                delay(3000)
                throw ConnectionException()
            }
            dradeFenRepository.connectByMacAddress(
                macAddress,
                onSuccess = {
                    resolved = true
                    AppLogger.d("reconnectToSpecifiedDevice onSuccess")
                    dradeFenRepository.updateLastUse(macAddress)
                    trySend(ReconnectResult.Success)
                },
                onError = { error ->
                    resolved = true
                    AppLogger.d("reconnectToSpecifiedDevice onError: ${"error" to error}")
                },
                onComplete = {
                    AppLogger.d("reconnectToSpecifiedDevice onComplete: ${"returnedAValue" to resolved}")
                    timeOut.start()
                },
            )
            // Suspends the producer until the collector cancels, since no callback closes the
            // channel; cancelling the timer here keeps an unstarted or pending timeout from
            // outliving the flow.
            awaitClose {
                timeOut.cancel()
            }
        }.cancellable()
    }

    sealed class ReconnectResult {
        data object Success : ReconnectResult()
        data class Error(val throwable: Throwable) : ReconnectResult()
    }

}
