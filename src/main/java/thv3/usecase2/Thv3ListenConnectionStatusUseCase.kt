/*
 * Turns the device-listening stream for the connect header tag into connection statuses for one
 * device address. Connected and Disconnected events are kept only when their address matches the
 * argument, while Error events pass through for any address. A matching Connected event first
 * calls the repository's deleteDevice. The stream resubscribes after each Exception with a
 * one-second pause, ends with an Error status on other throwables, runs upstream on the IO
 * dispatcher and drops repeated equal statuses.
 */
package thv3.usecase2

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import app.thv3.repository.Thv3DeviceRepository
import timber.log.Timber

class Thv3ListenConnectionStatusUseCase(
    private val thv3ListenUseCase: ListenUseCase,
    private val thv3Repository2: Thv3DeviceRepository,
    private val dispatcher: IDispatchersProvider
) {
    /**
     * Connected and Disconnected are singletons, so distinctUntilChanged drops back-to-back
     * repeats of them; Error compares by its throwable.
     */
    sealed class ConnectionStatus2 {
        data object Connected : ConnectionStatus2()
        data object Disconnected : ConnectionStatus2()
        data class Error(val throwable: Throwable) : ConnectionStatus2()
    }

    fun listenConnectionStatus(deviceAddress: String): Flow<ConnectionStatus2> {
        val statusFlow: Flow<ConnectionStatus2> = flow {
            // Each collection of statusFlow starts a new listen call with a null topic, which is
            // what lets retry reconnect.
            thv3ListenUseCase.listenWithConnectionStatus(deviceAddress, HeaderTag.HEADER_TAG_CONNECT, topic = null)
                .collect { result ->
                    Timber.d("listenConnectionStatus result -> $result")
                    when (result) {
                        is ListenUseCase.ConnectionStatus2.Connected -> {
                            when (result.deviceAddress) {
                                deviceAddress -> {
                                    // The stored entry is read and written back on every
                                    // matching Connected event, before the Connected status is
                                    // emitted.
                                    thv3Repository2.deleteDevice(deviceAddress)
                                    emit(ConnectionStatus2.Connected)
                                }
                                else -> Unit
                            }
                        }
                        is ListenUseCase.ConnectionStatus2.Disconnected -> {
                            when (result.deviceAddress) {
                                deviceAddress -> emit(ConnectionStatus2.Disconnected)
                                else -> Unit
                            }
                        }
                        is ListenUseCase.ConnectionStatus2.Error -> {
                            // No address check here, so an error reported for another device still
                            // reaches this caller.
                            emit(ConnectionStatus2.Error(result.throwable))
                        }
                        else -> Unit
                    }
                }
        }

        // Debug messages are prepared, but the debug hook passes the flow through unchanged
        val debugArgs = arrayOf<Pair<String, Any?>>()
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "listenConnectionStatus", debugArgs, "Flow", ConnectionStatus2::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "listenConnectionStatus", debugArgs, "Flow", ConnectionStatus2::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "listenConnectionStatus", debugArgs, "Flow", ConnectionStatus2::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "listenConnectionStatus", debugArgs, "Flow", ConnectionStatus2::class.java.simpleName
        ) + "error "
        // Logs under the given tag, but the lambda below ignores this function.
        val debugMethod: (String, String, Throwable?) -> Unit = { debugTag, message, e ->
            Timber.tag(debugTag).d(e, message)
        }
        val debugFlow = { _: (String, String, Throwable?) -> Unit -> statusFlow }.invoke(debugMethod)

        return debugFlow
            .retry { e ->
                Timber.w("listenConnectionStatus retry $e ")
                // Example: an IOException waits 1000 ms and resubscribes, with no limit on
                // attempts; a non-Exception Throwable such as an Error stops retrying and reaches
                // catch.
                if (e is Exception) {
                    delay(1000)
                    true
                } else {
                    false
                }
            }
            .catch { e -> emit(ConnectionStatus2.Error(e)) }
            .flowOn(dispatcher.io)
            .distinctUntilChanged()
    }

    companion object
}
