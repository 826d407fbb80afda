/*
 * Connects one device and reports the outcome as a single ConnectResult value. The device is
 * copied with lastUse set to the current time, mapped to an entity, and handed to the repository.
 * The code waits for the repository connect flow's first emission, then emits Success. Failures
 * are retried with a delay, and any failure left after that becomes an Error. The caller suspends
 * until the first value arrives.
 */
package ixtalix

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withTimeoutOrNull
import dradefen.BluetoothDeviceMapper
import dradefen.repository.DradeFenRepository as MiniSpeakerRepository
import logging.AppLogger
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.dradefen.model.DradeFenDevice

class DradeFenConnectDeviceUseCase constructor(
    private val dradeFenRepository: MiniSpeakerRepository,
    private val dradeFenEntityMapper: BluetoothDeviceMapper,
    private val dispatcher: IDispatchersProvider
) {
    suspend fun connectDradeFenDevice(
        device: DradeFenDevice
    ): ConnectResult =
        channelFlow<ConnectResult> {
            val entity = dradeFenEntityMapper.mapToEntity(
                device.copy(
                    lastUse = System.currentTimeMillis()
                )
            )
            // 1000 * 30 is 30,000 ms; a null result (no emission in time, or a null first value)
            // becomes LvTimeoutException, which the retry block then sees.
            val timeoutResult = withTimeoutOrNull(1000 * 30) {
                dradeFenRepository.connectSpeaker(entity).first()
            } ?: throw LvTimeoutException
            trySend(ConnectResult.Success)
            // close ends the channel so awaitClose returns at once and the flow completes after
            // sending Success.
            close()
            awaitClose()
        }.flowOn(dispatcher.io)
            .retry(2) {
                AppLogger.logMessage("connectDradeFenDevice retry $it ")
                return@retry (it is Exception).also { retry -> if (retry) delay(1000) }
            }.catch {
                // A failure left after retries is turned into Error, so the caller receives a
                // value instead of the exception.
                emit(ConnectResult.Error(it))
            }.flowDebugImpl(
                "connectDradeFenDevice",
                "dradeFenDevice" to device
            ) { debugTag, message, e ->
                AppLogger.tag(debugTag).logThrowable(e, message)
            }.first()

    sealed class ConnectResult {
        data object Success : ConnectResult()
        data class Error(val throwable: Throwable) : ConnectResult()
    }

    companion object
}
