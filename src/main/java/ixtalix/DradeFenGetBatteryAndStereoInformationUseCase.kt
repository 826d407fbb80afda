/*
 * Asks a speaker for its battery and stereo information and turns each command response into a
 * typed Result. A channel flow runs the send-command use case with a battery task and a stereo
 * task. Battery responses become BatteryLevel, stereo responses become TwsInformation, and send
 * errors become Error. The flow is retried on exceptions, a final failure is emitted as Error, and
 * upstream work runs on the I/O dispatcher.
 */
package ixtalix

import app.tws.SpeakerInformation
import logging.AppLogger
import app.tws.TwsInfo
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import ui.BatteryTask
import ui.DeviceInfo2
import ui.StereoTask

class DradeFenGetBatteryAndStereoInformationUseCase(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase,
    private val dispatcher: IDispatchersProvider
) {
    /**
     * Each emission carries one Result, so one subscription can yield both BatteryLevel and
     * TwsInformation, in whatever order the responses arrive.
     */
    sealed class Result {
        data class BatteryLevel(val batteryLevel: Int, val isCharging: Boolean) : Result()
        data class TwsInformation(val leftTWSInfo: TwsInfo, val rightTWSInfo: TwsInfo) :
            Result()

        data class Error(private val throwable: Throwable) : Result()
    }

    fun getBatteryAndStereoInformation(speakerInformation: SpeakerInformation): Flow<Result> {
        val informationFlow = channelFlow {
            // Both tasks go out in a single sendCommand call, so their responses come back through
            // the same collected flow.
            val dradeFenTaskList = listOf(BatteryTask, StereoTask)
            dradeFenSendCommandResult
                .sendCommand(
                    speakerInformation = speakerInformation,
                    requests = dradeFenTaskList
                )
                .collect { result ->
                    when (result) {
                        is DradeFenSendCommandUseCase.DradeFenSendResult.Error -> {
                            AppLogger.error("DradeFenGetBatteryAndStereoInformationUseCase error $result")
                            // trySend does not suspend, so if the channel cannot take the value it
                            // is dropped rather than holding up collection.
                            trySend(Result.Error(result.throwable))
                        }

                        is DradeFenSendCommandUseCase.DradeFenSendResult.Success -> {
                            AppLogger.debug("DradeFenGetBatteryAndStereoInformationUseCase onSuccess $result")
                            // The two checks are independent, and a response that is neither
                            // Battery nor Stereo produces no emission.
                            if (result.dradeFenTaskResponse is DeviceInfo2.Battery) {
                                trySend(
                                    Result.BatteryLevel(
                                        result.dradeFenTaskResponse.batteryLevel,
                                        result.dradeFenTaskResponse.isCharging,
                                    )
                                )
                            }
                            if (result.dradeFenTaskResponse is DeviceInfo2.Stereo) {
                                trySend(
                                    Result.TwsInformation(
                                        result.dradeFenTaskResponse.leftTWSInfo,
                                        result.dradeFenTaskResponse.rightTWSInfo,
                                    )
                                )
                            }
                        }
                    }
                }
            // Without awaitClose the channel would close as soon as the send-command flow
            // finished; with it, the flow stays open until the collector cancels.
            awaitClose { }
        }

        val debugArgs = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "getBatteryAndStereoInformation", debugArgs, "Flow", Result::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "getBatteryAndStereoInformation", debugArgs, "Flow", Result::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "getBatteryAndStereoInformation", debugArgs, "Flow", Result::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "getBatteryAndStereoInformation", debugArgs, "Flow", Result::class.java.simpleName
        ) + "error "
        val debugTag = "DradeFenGetBatteryAndStereoInformationUseCase"

        // The debug hook receives the logger but hands back the flow unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<Result> = { _ -> informationFlow }

        return debugFlow { tag, message, e ->
            AppLogger.tag(tag).debug(e, message)
        }
            .retry(2) { cause ->
                AppLogger.warn("send retry $cause ")
                // Only thrown Exceptions are retried, each after a one-second pause; a send Error
                // that arrives as a value is never retried. With three failures in a row, two are
                // retried and the third reaches catch.
                if (cause is Exception) {
                    delay(1000L)
                    true
                } else {
                    false
                }
            }
            .catch {
                // The last failure becomes a single Error value and the flow then completes
                // instead of rethrowing.
                emit(Result.Error(it))
            }
            .flowOn(dispatcher.io)
    }

    companion object
}
