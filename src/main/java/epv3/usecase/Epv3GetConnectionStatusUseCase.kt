/*
 * Turns the repository's earphone connection callback into a cold Flow of ConnectionStatus values.
 * Each collection registers a callback tied to the given lifecycle owner. The callback maps the
 * reported status to one of the sealed objects and sends it into the channel. When collection
 * ends, awaitClose calls clearConnectionStatusChanged. Registration runs on the dispatcher
 * provider's io dispatcher.
 */
package epv3.usecase

import timber.log.Timber
import androidx.lifecycle.LifecycleOwner
import com.lv.bt.enums.EarphoneConnectionStatus
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

@Suppress("UNUSED_VARIABLE")
class Epv3GetConnectionStatusUseCase(private val epv3Repository: Epv3Repository, private val dispatcher: IDispatchersProvider) {

    /**
     * The class is sealed, so a when over these states covers all four objects without needing an
     * else branch.
     */
    sealed class ConnectionStatus {
        data object Idle : ConnectionStatus()
        data object LeftConnected : ConnectionStatus()
        data object RightConnected : ConnectionStatus()
        data object BothConnected : ConnectionStatus()
    }

    /**
     * Nothing is produced until a collector subscribes, and each new collector triggers another
     * registerEarphoneCallback call with the same lifecycle owner.
     */
    fun getConnectionStatusChanged(lifecycleOwner: LifecycleOwner): Flow<ConnectionStatus> {
        val connectionStatusFlow = callbackFlow<ConnectionStatus> {
            epv3Repository.registerEarphoneCallback(lifecycleOwner) {
                // Only the three connected states are sent. Any other EarphoneConnectionStatus
                // value falls into the empty else and emits nothing, so Idle is never sent from
                // this flow.
                when (it) {
                    EarphoneConnectionStatus.ONLY_LEFT_CONNECTED -> {
                        Timber.d("earphone left connected")
                        // trySend does not suspend, which lets the plain callback hand values to
                        // the channel, and it does not wait for buffer space.
                        trySend(ConnectionStatus.LeftConnected)
                    }

                    EarphoneConnectionStatus.ONLY_RIGHT_CONNECTED -> {
                        Timber.d("earphone right connected")
                        trySend(ConnectionStatus.RightConnected)
                    }

                    EarphoneConnectionStatus.BOTH_CONNECTED -> {
                        Timber.d("earphones both connected")
                        trySend(ConnectionStatus.BothConnected)
                    }

                    else -> {
                    }
                }
            }
            // awaitClose keeps the producer open until the collector cancels, and callbackFlow
            // fails if its block returns without it. This lambda runs once, on close.
            awaitClose {
                Timber.d("getConnectionStatusChanged close $this clearConnectionStatusChanged")
                epv3Repository.clearConnectionStatusChanged()
            }
        }.flowOn(dispatcher.io)

        val debugArgs = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "getConnectionStatusChanged", debugArgs, "Flow",
            ConnectionStatus::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "getConnectionStatusChanged", debugArgs, "Flow",
            ConnectionStatus::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "getConnectionStatusChanged", debugArgs, "Flow",
            ConnectionStatus::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "getConnectionStatusChanged", debugArgs, "Flow",
            ConnectionStatus::class.java.simpleName
        ) + "error "
        val debugTag = "Epv3GetConnectionStatusUseCase"

        // Debug hook is a no-op here: the flow is handed back without logging
        val withDebug: ((String, String, Throwable?) -> Unit) -> Flow<ConnectionStatus> = { connectionStatusFlow }
        return withDebug { tag, message, e ->
            Timber.tag(tag).d(e, message)
        }
    }

    companion object {}
}
