package thv3.usecase2

import com.galtaren.android.arch.domain.extension.FlowDebug
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry

/**
 * Use case that sends a message and listens for a response.
 *
 * Combines [Thv3SendUseCase] and [ListenUseCase]:
 * 1. Sends the JSON message via [Thv3SendUseCase]
 * 2. On success, starts listening via [ListenUseCase]
 *
 * Emits:
 * - [SendAndListenState.Loading]: At start
 * - [SendAndListenState.Error]: On send or listen error
 * - [SendAndListenState.ErrorNotConnected]: If the device is not connected
 * - [SendAndListenState.Success]: On successful receive of response message
 */
class Thv3SendAndListenUseCase(
    private val thv3SendUseCase: Thv3SendUseCase,
    private val thv3ListenUseCase: ListenUseCase,
    private val dispatcher: IDispatchersProvider
) {

    companion object {}

    /**
     * State returned by [sendAndListen] flow.
     */
    sealed class SendAndListenState {
        /**
         * Data received from the device response.
         * @param dataStringJson The JSON string of the received data
         */
        data class Success(val dataStringJson: String) : SendAndListenState()

        /**
         * Loading state, emitted at start.
         */
        data object Loading : SendAndListenState()

        /**
         * An error occurred during send or listen.
         * @param throwable The error that occurred
         */
        data class Error(val throwable: Throwable) : SendAndListenState()

        /**
         * Device is not connected.
         */
        data object ErrorNotConnected : SendAndListenState()
    }

    /**
     * Send a JSON message and listen for the response.
     *
     * @param deviceAddress Address of the device
     * @param headerTag The header tag of the message
     * @param topic The message topic to listen for, if any
     * @param jsonPayload JSON string to send
     * @param checkConnection Passed on to the listen use case
     * @return Flow of [SendAndListenState]
     */
    @FlowDebug
    fun sendAndListen(
        deviceAddress: String,
        headerTag: HeaderTag,
        topic: MessageTopic?,
        jsonPayload: String,
        checkConnection: Boolean = false
    ): Flow<SendAndListenState> {
        // flowOn applies to everything above it, including this block, retry and catch. Send,
        // listen and the retry delay run on the io dispatcher, and the collector keeps its own
        // context.
        val sendAndListenFlow = flow {
            emit(SendAndListenState.Loading)

            // Send the message
            thv3SendUseCase.send(deviceAddress, headerTag, jsonPayload)
                .collect { sendState ->
                    when (sendState) {
                        is Thv3SendUseCase.SendState.Loading -> {
                            // Already emitted loading, skip
                        }

                        is Thv3SendUseCase.SendState.Success -> {
                            // Start listening for response
                            thv3ListenUseCase.listen(deviceAddress, headerTag, topic, checkConnection)
                                .collect { listenResult ->
                                    when (listenResult) {
                                        is ListenUseCase.ListenResult.Success -> {
                                            // Listening runs inside the send collector, so this
                                            // flow stays open for as long as the listen flow does.
                                            // Every listen result is forwarded, not only the first
                                            // one.
                                            emit(SendAndListenState.Success(listenResult.jsonString))
                                        }

                                        is ListenUseCase.ListenResult.Error -> {
                                            emit(SendAndListenState.Error(listenResult.throwable))
                                        }

                                        is ListenUseCase.ListenResult.ErrorNotConnected -> {
                                            emit(SendAndListenState.ErrorNotConnected)
                                        }
                                    }
                                }
                        }

                        is Thv3SendUseCase.SendState.Error -> {
                            // A send Error is emitted, not thrown, so it never triggers retry.
                            // Only exceptions thrown by send or listen do.
                            emit(SendAndListenState.Error(sendState.throwable))
                        }

                        is Thv3SendUseCase.SendState.ErrorNotConnected -> {
                            emit(SendAndListenState.ErrorNotConnected)
                        }
                    }
                }
        }
            // Retries up to twice on exceptions, waiting one second before each retry
            .retry(2) { throwable ->
                timber.log.Timber.w("sendAndListen retry $throwable ")
                // retry re-runs the whole flow block, so a retry emits Loading again and sends the
                // message again. Two retries mean at most three attempts and 2000 ms of delay
                // before the last failure reaches catch.
                if (throwable is Exception) {
                    delay(1000)
                    true
                } else {
                    // Throwables that are not Exceptions are not retried. They go straight to
                    // catch and become a single Error state.
                    false
                }
            }
            .catch { throwable ->
                emit(SendAndListenState.Error(throwable))
            }
            .flowOn(dispatcher.io)

        // catch turns any failure left after the retries into an Error state, so collectors never
        // receive an exception from this flow.
        return sendAndListenFlow
    }
}
