/*
 * Reads a speaker's standby timer options together with its current setting, under a time limit.
 * getStandbyTimerList loads the option list from the repository and sends one StandByTimeTask
 * through the send-command use case. It turns each reply into a DradeFenStandbyTimer inside a
 * callbackFlow and returns only the first value. minutesOf converts the reported Interval into the
 * number stored in DradeFenStandbyTimerMinutes.
 */
package ixtalix

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.data.dradefen.model.DradeFenStandbyTimer
import com.galtaren.data.dradefen.model.DradeFenStandbyTimerMinutes
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import logging.AppLogger
import dradefen.repository.DradeFenRepository
import app.tws.Interval
import app.tws.SpeakerInformation
import ui.DeviceInfo2 as DradeFenTaskResponse
import ui.StandByTimeTask

class DradeFenGetStandbyTimerListUseCase(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase,
    private val dradeFenRepository: DradeFenRepository,
) {
    suspend fun getStandbyTimerList(
        speakerInformation: SpeakerInformation,
    ): DradeFenStandbyTimer {
        val standbyTimerFlow =
            callbackFlow {
                // Options are loaded once per call, before the command is sent, so every emitted
                // value shares this same list.
                val minutesList = dradeFenRepository.getStandbyTimerOptions()
                dradeFenSendCommandResult
                    .sendCommand(
                        speakerInformation,
                        listOf(StandByTimeTask),
                    ).collect { result ->
                        if (result is DradeFenSendCommandUseCase.DradeFenSendResult.Success) {
                            AppLogger.debug("DradeFenGetStandbyTimerListUseCase onSuccess $result")
                            val standbyTimer: Interval? =
                                (result.dradeFenTaskResponse as? DradeFenTaskResponse.StandbyTimer)?.standbyTimer
                            val currentTimerInfo =
                                standbyTimer?.let {
                                    DradeFenStandbyTimerMinutes(
                                        minutesOf(it),
                                    )
                                }
                            trySend(DradeFenStandbyTimer(minutesList, currentTimerInfo))
                        } else {
                            // A failed read still gives the options, with no current timer.
                            trySend(DradeFenStandbyTimer(minutesList, null))
                        }
                    }
                // Reached only after the command flow finishes. callbackFlow throws if its block
                // ends without awaitClose; first() cancels the flow once a value arrives, which
                // closes it.
                awaitClose { }
            }
        // Waits for the first reported timer; a timeout ends in LvTimeoutException.
        return withTimeoutOrNull(FRESHNESS_TIMEOUT) { standbyTimerFlow.first() } ?: throw LvTimeoutException
    }

    /**
     * The when has no else, so as an expression it must cover every Interval case; NEVER gives 0.
     */
    private fun minutesOf(interval: Interval): Int =
        when (interval) {
            Interval.FIFTEEN_MINUTES -> 15
            Interval.THIRTY_MINUTES -> 30
            Interval.ONE_HOUR -> 1
            Interval.TWO_HOURS -> 2
            Interval.NEVER -> 0
        }

    companion object {
        /**
         * Milliseconds for withTimeoutOrNull, so the wait ends after 10 seconds.
         */
        private const val FRESHNESS_TIMEOUT = 10_000L
    }
}
