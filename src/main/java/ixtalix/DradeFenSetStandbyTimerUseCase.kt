/*
 * Sends one set-standby-time command to a speaker and reduces the reply to a Boolean. The minute
 * value is mapped to an interval, the command's result stream is collected inside a channel flow,
 * and the caller waits up to ten seconds for the first outcome, else throwing a timeout.
 */
package ixtalix

import app.tws.Interval
import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.data.dradefen.model.DradeFenStandbyTimerMinutes
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger
import ui.DeviceInfo2
import ui.SetStandByTimeTask

class DradeFenSetStandbyTimerUseCase(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase
) {
    @Throws(LvTimeoutException::class)
    suspend fun setStandbyTimer(
        speakerInformation: SpeakerInformation,
        standbyTime: DradeFenStandbyTimerMinutes
    ): Boolean {
        val standbyTimerFlow = channelFlow {
            // 15 and 30 pick minute intervals and 1 and 2 pick hour intervals; any other value,
            // such as 0 or 45, becomes NEVER.
            val interval: Interval = when (standbyTime.value) {
                15 -> Interval.FIFTEEN_MINUTES
                30 -> Interval.THIRTY_MINUTES
                1 -> Interval.ONE_HOUR
                2 -> Interval.TWO_HOURS
                else -> Interval.NEVER
            }
            dradeFenSendCommandResult.sendCommand(
                speakerInformation = speakerInformation,
                requests = listOf(
                    SetStandByTimeTask(
                        time = interval
                    )
                )
            ).collect {
                when (it) {
                    is DradeFenSendCommandUseCase.DradeFenSendResult.Success -> {
                        // A success whose response is not a SetStandbyTimer, or lacks a nested
                        // result, yields false instead of failing.
                        val success =
                            (it.dradeFenTaskResponse as? DeviceInfo2.SetStandbyTimer)
                                ?.setStandbyTimer?.isSuccess ?: false
                        trySend(success)
                    }

                    is DradeFenSendCommandUseCase.DradeFenSendResult.Error -> {
                        AppLogger.log(message = "DradeFenSetStandbyTimerUseCase error ${it.throwable}")
                        // Closing with the cause makes first() rethrow this throwable, so the
                        // caller gets the error instead of false or a timeout.
                        close(it.throwable)
                    }
                }
            }
            // Keeps the flow open if the command stream ends without a result, so that case ends
            // in the timeout exception.
            awaitClose { }
        }.flowDebugImpl(
            "DradeFenSetStandbyTimerUseCase",
            "setStandbyTimer",
            "speakerInformation" to speakerInformation,
            "standbyTime" to standbyTime,
        )
        // Waits for the first emitted result for at most 10 seconds
        return withTimeoutOrNull(10_000L) { standbyTimerFlow.first() } ?: throw LvTimeoutException
    }

    companion object
}
