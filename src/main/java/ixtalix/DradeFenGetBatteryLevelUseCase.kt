/*
 * Reads a speaker's battery level by sending one battery command through
 * DradeFenSendCommandUseCase and turning its results into BatteryLevelResult values.
 * getBatteryLevel makes a single request, retries up to twice after a one-second pause, and
 * reports a final failure as an Error item instead of throwing. loopGetBatteryLevel calls
 * getBatteryLevel over and over, with each round limited to one second and followed by a
 * five-second wait, until collection stops. Both flows run on the provider's io dispatcher.
 */
package ixtalix

import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withTimeoutOrNull
import ui.BatteryTask
import ui.DeviceInfo2 as DradeFenTaskResponse
import timber.log.Timber

private const val SLEEP_BEFORE_RETRY_MILLIS = 1000L
private const val SLEEP_AFTER_BATTERY_LEVEL_MILLIS = 5000L
private const val BATTERY_UPDATE_TIMEOUT_MILLIS = 1000L

class DradeFenGetBatteryLevelUseCase(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase,
    private val dispatcher: IDispatchersProvider
) {
    fun getBatteryLevel(speakerInformation: SpeakerInformation): Flow<BatteryLevelResult> =
        callbackFlow<BatteryLevelResult> {
            val batteryLevelRequest = BatteryTask
            dradeFenSendCommandResult.sendCommand(speakerInformation, listOf(batteryLevelRequest))
                .collect { batteryLevelResult ->
                    when (batteryLevelResult) {
                        is DradeFenSendCommandUseCase.DradeFenSendResult.Error -> {
                            Timber.e("DradeFenGetBatteryLevelUseCase error $batteryLevelResult")
                            trySend(BatteryLevelResult.Error(batteryLevelResult.throwable))
                            // Closing ends the callbackFlow so that awaitClose returns; without it
                            // the flow would stay open after its one result.
                            close()
                        }

                        is DradeFenSendCommandUseCase.DradeFenSendResult.Success -> {
                            Timber.d("DradeFenGetBatteryLevelUseCase onSuccess $batteryLevelResult")
                            val response = batteryLevelResult.dradeFenTaskResponse
                            // A success whose response is not Battery sends nothing but still
                            // closes, so the flow completes empty and first() in
                            // loopGetBatteryLevel would throw.
                            if (response is DradeFenTaskResponse.Battery) {
                                trySend(
                                    BatteryLevelResult.GetBatteryLevelLevel(
                                        response.batteryLevel,
                                        response.isCharging
                                    )
                                )
                            }
                            close()
                        }
                    }
                }
            awaitClose { }
        }.retry(2) { cause ->
            Timber.w("send retry $cause ")
            // Only Exception causes are retried, after a pause; other Throwables, and the cause
            // left after two retries, reach catch and are emitted as Error.
            val shouldRetry = cause is Exception
            if (shouldRetry) {
                delay(SLEEP_BEFORE_RETRY_MILLIS)
            }
            shouldRetry
        }.catch { cause ->
            emit(BatteryLevelResult.Error(cause))
        }.flowOn(dispatcher.io)

    fun loopGetBatteryLevel(speakerInformation: SpeakerInformation): Flow<BatteryLevelResult> =
        callbackFlow<BatteryLevelResult> {
            Timber.d("try loopGetBatteryLevel")
            // If nothing arrives within one second, LvTimeoutException ends the round and retry
            // starts the next one at once. Error items are sent just like levels.
            val batteryLevel =
                withTimeoutOrNull(BATTERY_UPDATE_TIMEOUT_MILLIS) { getBatteryLevel(speakerInformation).first() }
                    ?: throw LvTimeoutException

            trySend(batteryLevel)
            // A round that succeeds therefore takes up to six seconds: up to one second to read,
            // then five seconds of waiting.
            delay(SLEEP_AFTER_BATTERY_LEVEL_MILLIS)
            // Every round ends with an exception so that retry starts the next one.
            throw Exception()
        }.retry { true }
            .flowOn(dispatcher.io)
            .cancellable()

    /**
     * Error carries the failure cause, and GetBatteryLevelLevel carries the level as the device
     * reported it together with the charging flag.
     */
    sealed class BatteryLevelResult {
        data class Error(val throwable: Throwable) : BatteryLevelResult()
        data class GetBatteryLevelLevel(val batteryLevel: Int, val isCharging: Boolean) : BatteryLevelResult()
    }

    companion object
}
