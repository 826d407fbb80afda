/*
 * Wraps the repository's callback-based reconnect of one device in a flow that emits a single
 * ReconnectState and then completes. The callback's outcome picks Connected or FailedPleaseRetry.
 * On success it also starts follow-up repository work. When the flow ends, listening is stopped
 * for the given lifecycle owner.
 */
package epv3.usecase

import androidx.lifecycle.LifecycleOwner
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.AppLogger

class Epv3ReconnectDeviceUseCase(
    private val epv3Repository: Epv3Repository,
    private val dispatcher: IDispatchersProvider
) {

    fun reconnectDevice(
        deviceAddress: String,
        lifecycleOwner: LifecycleOwner
    ): Flow<ReconnectState> = callbackFlow {
        // The callback's data argument is ignored; only success and message affect the outcome.
        epv3Repository.reconnectDevice(deviceAddress, { success, message, data ->
            if (success) {
                // 成功時の後処理（Setup Device）
                CoroutineScope(dispatcher.io).launch {
                    epv3Repository.getSerialNumbers(deviceAddress, lifecycleOwner)
                    epv3Repository.updateDeviceByAddress(deviceAddress)
                }
                AppLogger.log("reconnectDevice trySend Connected")
                trySend(ReconnectState.Connected)
                // Closing right after one send makes the flow finish after a single state, which
                // releases awaitClose below.
                close()
            } else {
                AppLogger.log("reconnectDevice error $message")
                trySend(ReconnectState.FailedPleaseRetry)
                close()
            }
        }, lifecycleOwner)

        // Suspends until close() or collector cancellation; in both cases the listener bound to
        // lifecycleOwner is stopped.
        awaitClose {
            AppLogger.log("reconnectDevice close callbackFlow $this unregisterConnectionListener")
            epv3Repository.stopListening(lifecycleOwner)
        }
    }.flowOn(dispatcher.io)

    sealed class ReconnectState {
        data object Connected : ReconnectState()
        data object FailedPleaseRetry : ReconnectState()
    }
}
