/*
 * Asks a speaker, through DradeFenSendCommandUseCase, for its standby timer, ring-light animation,
 * system sound and firmware version. Each recognised response becomes one SpeakerState on a single
 * flow. Error results from the sender are only logged. Exceptions thrown upstream are retried, and
 * once retries run out they are emitted as SpeakerState.Error. All of the work runs on the IO
 * dispatcher.
 */
package ixtalix

import ixtalix.DradeFenSendCommandUseCase.DradeFenSendResult.Error
import ixtalix.DradeFenSendCommandUseCase.DradeFenSendResult.Success as DradeFenCommandSuccess
import logging.AppLogger
import app.tws.Interval
import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.dradefen.model.DradeFenStandbyTimerMinutes
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import ui.DeviceInfo2
import ui.FirmwareVersionTask
import ui.RingLightsAnimationTask
import ui.StandByTimeTask
import ui.SystemSoundTask

/**
 * Keeps no state beyond the injected sender and dispatcher provider, so each invoke call starts a
 * separate round of requests.
 */
class StandbyMinutesUseCase(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase,
    private val dispatcher: IDispatchersProvider
) {
    companion object {}

    /**
     * Each subtype carries one setting read back from the speaker; Error is emitted only after
     * retries are exhausted.
     */
    sealed class SpeakerState {
        data class StandbyMinutes(val standbyMinutes: DradeFenStandbyTimerMinutes) : SpeakerState()
        data class FirmwareVersion(val firmwareVersion: String?) : SpeakerState()
        data class LightAnimationState(val lightAnimationState: Boolean) : SpeakerState()
        data class SystemSoundState(val systemSoundState: Boolean) : SpeakerState()
        data class Error(val throwable: Throwable) : SpeakerState()
    }

    // Hour intervals are sent as their hour count.
    private fun Interval.toMinutes(): Int = when (this) {
        Interval.FIFTEEN_MINUTES -> 15
        Interval.THIRTY_MINUTES -> 30
        Interval.ONE_HOUR -> 1
        Interval.TWO_HOURS -> 2
        Interval.NEVER -> 0
    }

    /**
     * Every collection sends all four requests again; states arrive in the order the sender emits
     * responses, one per recognised response.
     */
    suspend operator fun invoke(speakerInformation: SpeakerInformation): Flow<SpeakerState> =
        channelFlow<SpeakerState> {
            dradeFenSendCommandResult.sendCommand(
                speakerInformation,
                requests =
                    listOf(
                        StandByTimeTask,
                        RingLightsAnimationTask,
                        SystemSoundTask,
                        FirmwareVersionTask
                    )
            ).collect { listenerResult ->
                when (listenerResult) {
                    is DradeFenCommandSuccess -> {
                        AppLogger.debug("getStandbyMinutesAndFirmwareVersion onSuccess $listenerResult")
                        // Responses of any other DeviceInfo2 type match the else branch, so
                        // nothing is emitted for them.
                        when (val response = listenerResult.dradeFenTaskResponse) {
                            is DeviceInfo2.StandbyTimer ->
                                trySend(
                                    SpeakerState.StandbyMinutes(
                                        DradeFenStandbyTimerMinutes(response.standbyTimer.toMinutes())
                                    )
                                )

                            is DeviceInfo2.FirmwareVersion ->
                                trySend(SpeakerState.FirmwareVersion(response.firmwareVersion))

                            is DeviceInfo2.RingLightsAnimation ->
                                trySend(SpeakerState.LightAnimationState(response.ringLightsAnimationValue))

                            is DeviceInfo2.SystemSound ->
                                trySend(SpeakerState.SystemSoundState(response.systemSoundValue))

                            else -> Unit
                        }
                    }

                    is Error -> {
                        // A failed command is logged but neither emitted nor thrown, so it never
                        // triggers the retry below.
                        AppLogger.debug("getStandbyMinutesAndFirmwareVersion error $listenerResult")
                    }
                }
            }
            // Keeps the channel open after the sender's flow finishes, so the returned flow never
            // completes on its own and ends only when its collector cancels.
            awaitClose {}
        }
            .retry(2) {
                AppLogger.warning("send retry $it ")
                // With retries set to 2, the whole channelFlow runs at most three times, with a
                // one second pause before each retry. Only Exception subclasses are retried; any
                // other Throwable goes straight to catch.
                if (it is Exception) {
                    delay(1000)
                    true
                } else {
                    false
                }
            }
            .catch { emit(SpeakerState.Error(it)) }
            .flowOn(dispatcher.io)
}
