/*
 * Turns a callback-based repository call that sets up a firmware upgrade connection into a cold
 * Flow that yields one EstablishResult. The callbackFlow sends the result from the completion or
 * error callback and then closes. Exceptions thrown upstream are retried with a pause, anything
 * still failing becomes an Error value, and the upstream work runs on the IO dispatcher.
 */
package ixtalix

import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import dradefen.repository.DradeFenRepository
import logging.AppLogger

class DradeFenEstablishUpgradeFirmwareUseCase(
    private val dradeFenRepository: DradeFenRepository,
    private val dispatcher: IDispatchersProvider
) {
    /**
     * Results are emitted as values rather than thrown, so collectors handle both outcomes in one
     * place.
     */
    sealed class EstablishResult {
        data object Complete : EstablishResult()
        data class Error(val throwable: Throwable) : EstablishResult()
    }

    fun establishUpgradeFirmware(speaker: SpeakerInformation): Flow<EstablishResult> {
        val upgradeFlow = callbackFlow {
            AppLogger.log("establishUpgradeFirmware launch with $speaker")

            // Each collection, including each retry, calls the repository again. Both callbacks
            // send a result and close the channel, which releases awaitClose.
            dradeFenRepository.establishUpgradeConnection(speaker, {
                AppLogger.log("establishUpgradeFirmware onComplete send complete")
                trySend(EstablishResult.Complete)
                close()
            }, { e ->
                AppLogger.log("establishUpgradeFirmware onError send $e")
                // Only the message is carried over, so the original exception type and stack trace
                // are dropped.
                trySend(EstablishResult.Error(Throwable(e.message)))
                close()
            })

            // Suspends until a callback closes the channel or the collector cancels, which keeps
            // the producer alive while the repository works.
            awaitClose {
                AppLogger.log("establishUpgradeFirmware close")
            }
        }

        val debugArgs = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "establishUpgradeFirmware", debugArgs, "Flow", EstablishResult::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "establishUpgradeFirmware", debugArgs, "Flow", EstablishResult::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "establishUpgradeFirmware", debugArgs, "Flow", EstablishResult::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "establishUpgradeFirmware", debugArgs, "Flow", EstablishResult::class.java.simpleName
        ) + "error "

        // Debug hook: receives the logging function and passes the flow through unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<EstablishResult> = { upgradeFlow }

        // Callback errors arrive as Error values, so retry and catch below see only exceptions
        // thrown by the producer itself.
        return debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).log(e, message)
        }
            .retry(2) {
                AppLogger.warn("send retry $it ")
                (it is Exception).apply {
                    if (it is Exception) {
                        delay(1000)
                    }
                }
            }
            .catch { e -> emit(EstablishResult.Error(e)) }
            .flowOn(dispatcher.io)
    }

    companion object {
    }
}
