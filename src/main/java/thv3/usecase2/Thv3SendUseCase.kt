/*
 * Turns one callback-based send to a device into a cold Flow of SendState: Loading first, then
 * Success, Error or ErrorNotConnected. Each collection reruns the whole sequence, including the
 * connection check, and the result is wrapped with retry, catch and the IO dispatcher.
 */
package thv3.usecase2

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import logging.AppLogger
import app.thv3.companion.Thv3ComDataSource

class Thv3SendUseCase(
    private val thv3WatchFaceRepository2: Thv3ComDataSource,
    private val dispatcher: IDispatchersProvider
) {

    companion object {}

    /**
     * States a send can report: Success holds the string from the success callback, and Error
     * holds the throwable from the error callback or from a thrown exception.
     */
    sealed class SendState {
        data class Success(val jsonString: String) : SendState()
        data class Error(val throwable: Throwable) : SendState()
        data object ErrorNotConnected : SendState()
        data object Loading : SendState()
    }


    /**
     * Sends a payload to the device and emits the state of the sending.
     *
     * @param deviceAddress address of the device
     * @param headerTag header tag of the message
     * @param jsonPayload payload to be sent
     */
    fun send(
        deviceAddress: String,
        headerTag: HeaderTag,
        jsonPayload: String
    ): Flow<SendState> {
        val sendFlow = flow<SendState>
        {
            emit(SendState.Loading)
            // A missing connection is emitted as a state rather than thrown, so it skips the retry
            // and catch below.
            if (thv3WatchFaceRepository2.isConnected(deviceAddress)) {
                callbackFlow {

                    // Each callback sends one state and then closes the channel, so the inner flow
                    // completes after its first item. A failure reported through onError ends
                    // normally and is never retried.
                    thv3WatchFaceRepository2.sendMessage(deviceAddress, headerTag, jsonPayload,
                        onSuccess = { it ->
                            AppLogger.debug("send onSuccess message? $it")
                            trySend(
                                SendState.Success(it)
                            )
                            close()
                        },
                        onError = {
                            AppLogger.error("send  onError error? $it")
                            trySend(SendState.Error(it))
                            close()
                        })

                    // Suspends the producer until a callback closes the channel; callbackFlow
                    // requires this and otherwise fails with IllegalStateException.
                    awaitClose()
                }.collect { emit(it) }

            } else {
                AppLogger.warn("send $headerTag : not connected, ignoring")
                emit(SendState.ErrorNotConnected)
            }

        }
        val debugArgs = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress, "headerTag" to headerTag, "jsonPayload" to jsonPayload)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix("send", debugArgs, "Flow", SendState::class.java.simpleName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix("send", debugArgs, "Flow", SendState::class.java.simpleName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix("send", debugArgs, "Flow", SendState::class.java.simpleName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix("send", debugArgs, "Flow", SendState::class.java.simpleName) + "error "
        // The debug wrapper hands the flow back unchanged
        val debugWrapper: ((String, String, Throwable?) -> Unit) -> Flow<SendState> = { sendFlow }
        return debugWrapper { debugTag, message, e ->
            AppLogger.tag(debugTag).debug(e, message)
        }
            .retry(2)
            { cause ->
                AppLogger.warn("send retry $cause ")
                // Only a thrown Exception starts a new subscription, at most twice, each after a
                // one-second pause. Every attempt emits Loading again, so two throws and then a
                // success yield Loading, Loading, Loading, Success.
                val rc = cause is Exception
                if (rc) {
                    delay(1000)
                }
                rc
            }
            .catch {
                // A failure left after the retries, or a non-Exception throwable, becomes a final
                // Error state for the collector.
                emit(SendState.Error(it))
            }
            .flowOn(dispatcher.io)
    }

}
