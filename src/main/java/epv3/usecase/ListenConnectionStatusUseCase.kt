/*
 * Turns the repository's connection-change callback into a flow of Connected or Disconnected
 * values tied to a lifecycle owner, running on the IO dispatcher. Listening starts when the flow
 * is collected and stops when collection ends.
 */
package epv3.usecase

import androidx.lifecycle.LifecycleOwner
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger

class ListenConnectionStatusUseCase(
    private val epv3Repository: Epv3Repository,
    private val dispatcher: IDispatchersProvider
) {

    sealed class ConnectionStatus2 {
        data object Connected : ConnectionStatus2()
        data object Disconnected : ConnectionStatus2()
    }

    /**
     * Each boolean from the repository becomes one status through trySend, which does not suspend
     * the callback.
     */
    fun observeConnectionStatus(lifecycleOwner: LifecycleOwner): Flow<ConnectionStatus2> = callbackFlow {
        epv3Repository.observeConnectionChange(lifecycleOwner) { isConnected ->
            if (isConnected) {
                AppLogger.debug("earphones connected")
                trySend(ConnectionStatus2.Connected)
            } else {
                AppLogger.debug("earphones disconnected")
                trySend(ConnectionStatus2.Disconnected)
            }
        }

        // Runs when the collector cancels, and stops listening for the same lifecycle owner that
        // was passed in.
        awaitClose {
            AppLogger.debug("registerConnectionListener close callbackFlow $this unregisterConnectionListener")
            epv3Repository.stopListening(lifecycleOwner)
        }
    }.flowOn(dispatcher.io)
}
