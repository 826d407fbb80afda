/*
 * Turns a callback-based topic listener on a companion device connection into cold coroutine
 * flows. Each collection registers a callback through the data source's listenTopic, passes
 * callback events into the flow's channel, and removes that same callback with unlistenTopic when
 * the flow ends. listen emits received message payloads, while listenWithConnectionStatus ignores
 * payloads and reports connect and disconnect events. Both register again after an exception,
 * following a short delay, and turn a final failure into an error value, with upstream work
 * running on the IO dispatcher.
 */
package thv3.usecase2

import com.ixtanex.wearable.phone.companion.CompanionClientManager
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import logging.AppLogger
import app.thv3.companion.Thv3ComDataSource

class ListenUseCase(
    private val thv3WatchFaceRepository2: Thv3ComDataSource,
    private val dispatcher: IDispatchersProvider
) {

    /**
     * Outcomes of listen; Error wraps the failure that the retry step gave up on or would not
     * retry.
     */
    sealed class ListenResult {
        data class Success(val jsonString: String) : ListenResult()
        data object ErrorNotConnected : ListenResult()
        data class Error(val throwable: Throwable) : ListenResult()
    }

    /**
     * Listening for incoming message on [deviceAddress] [headerTag] [topic]
     */
    fun listen(
        deviceAddress: String,
        headerTag: HeaderTag,
        topic: MessageTopic?,
        isListenUntilDisconnect: Boolean = false
    ): Flow<ListenResult> {
        return callbackFlow {
            // Checked again on every collection, because retry restarts this whole block; when not
            // connected, no callback is registered and the flow ends after a single
            // ErrorNotConnected.
            if (!thv3WatchFaceRepository2.isConnected(deviceAddress)) {
                AppLogger.i("listen $headerTag : not connected, ignoring")
                trySend(ListenResult.ErrorNotConnected)
                close()
                // callbackFlow throws an IllegalStateException if the block returns without
                // awaitClose; the channel is already closed here, so this returns at once.
                awaitClose()
                return@callbackFlow
            }
            // The returned callback is kept so that awaitClose unregisters exactly this
            // registration.
            val callback: CompanionClientManager.MessageCallback = thv3WatchFaceRepository2.listenTopic(
                deviceAddress = deviceAddress,
                headerTag = headerTag,
                topic = topic,
                onCallbackSuccess = { jsonString: String ->
                    AppLogger.d("onCallbackSuccess message? $jsonString")
                    trySend(ListenResult.Success(jsonString))
                    if (!isListenUntilDisconnect) {
                        // single message: close after the first one
                        close()
                    }
                },
                onDeviceConnected = {
                    AppLogger.i("onDeviceConnected connected")
                },
                onDeviceDisconnected = {
                    AppLogger.i("onDeviceDisconnected disconnected")
                    close()
                }
            )
            // Runs both when a callback closes the channel and when the collector cancels, so the
            // registration is removed in either case.
            awaitClose {
                AppLogger.d(
                    "listen: close ${"deviceAddress" to deviceAddress}\n" +
                            "${"headerTag" to headerTag}\n" +
                            "${"topic" to topic}\n" +
                            "${"isListenUntilDisconnect" to isListenUntilDisconnect}"
                )
                thv3WatchFaceRepository2.unlistenTopic(deviceAddress, headerTag, callback)
            }
        }.retry(retries = 2) { cause ->
            AppLogger.i("listen retry $cause ")
            // Only Exceptions are retried, each after one second, and any other Throwable goes
            // straight to catch. With retries = 2, a block that keeps throwing runs three times,
            // at about 0 s, 1 s and 2 s, before catch emits Error. A plain close() completes
            // normally and is not retried.
            if (cause is Exception) delay(1000)
            cause is Exception
        }.catch { e ->
            emit(ListenResult.Error(e))
        }.flowOn(dispatcher.io)
    }


    /** Connection status of the remote device */
    sealed class ConnectionStatus2 {
        data class Connected(val deviceAddress: String) : ConnectionStatus2()
        data class Disconnected(val deviceAddress: String) : ConnectionStatus2()
        data class Error(val throwable: Throwable) : ConnectionStatus2()
    }

    /**
     * Listening on [deviceAddress] [headerTag] [topic].
     * Connection status of the remote device is emitted.
     */
    fun listenWithConnectionStatus(
        deviceAddress: String, headerTag: HeaderTag, topic: MessageTopic?
    ): Flow<ConnectionStatus2> {
        // There is no connection check here, so the first status arrives only when the data source
        // fires a connect or disconnect callback.
        return callbackFlow {

            // Payloads are ignored, and nothing in this block closes the channel, so statuses keep
            // arriving across reconnections until the collector cancels.
            val callback: CompanionClientManager.MessageCallback = thv3WatchFaceRepository2.listenTopic(
                deviceAddress = deviceAddress,
                headerTag = headerTag,
                topic = topic,
                onCallbackSuccess = {},
                onDeviceConnected = {
                    AppLogger.i("listenWithConnectionStatus: onDeviceConnected")
                    trySend(ConnectionStatus2.Connected(it))
                },
                onDeviceDisconnected = {
                    AppLogger.i("listenWithConnectionStatus: onDeviceDisconnected")
                    trySend(ConnectionStatus2.Disconnected(it))
                }
            )

            awaitClose {
                AppLogger.d("listenWithConnectionStatus: close")
                // stop listening
                thv3WatchFaceRepository2.unlistenTopic(deviceAddress, headerTag, callback)
            }
        }.retry(retries = 2) { cause ->
            AppLogger.i("listenWithConnectionStatus retry $cause ")
            // Same rule as in listen: at most two extra registrations, one second apart, then
            // catch emits ConnectionStatus2.Error.
            if (cause is Exception) delay(1000)
            cause is Exception
        }.catch { e ->
            emit(ConnectionStatus2.Error(e))
        }.flowOn(dispatcher.io)
    }

    companion object
}
