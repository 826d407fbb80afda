/*
 * Sends a command that enables or disables automatic multipoint switching and reports whether the
 * speaker confirmed it. The command flow is mapped on the IO dispatcher, and only its first value
 * is awaited, for up to 10,000 ms, before LvTimeoutException is thrown.
 */
package ixtalix

import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import ui.DeviceInfo2
import ui.SetMultiPointAutoSwitchTask

internal class DradeFenSetAutoMultiPointStateUseCase(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase,
    private val dispatchersProvider: IDispatchersProvider
) {
    suspend fun setAutoMultiPointState(
        speakerInformation: SpeakerInformation,
        isEnabled: Boolean
    ): Boolean {
        val resultFlow = dradeFenSendCommandResult.sendCommand(
            speakerInformation,
            listOf(SetMultiPointAutoSwitchTask(isEnabled))
        ).map {
            when (it) {
                is DradeFenSendCommandUseCase.DradeFenSendResult.Success -> {
                    // A Success whose response is not a SetMultiPointAutoSwitch makes the safe
                    // cast return null. That null, or a null setting payload, falls through the
                    // `== true` check as false.
                    val response = it.dradeFenTaskResponse as? DeviceInfo2.SetMultiPointAutoSwitch
                    val result = response?.setMultiPointAutoSwitch
                    result?.isSuccess == true
                }

                else -> {
                    false
                }
            }
        }.flowOn(dispatchersProvider.io)
        return withTimeoutOrNull(OWNERS_CHANGED_TIMEOUT) {
            resultFlow.first()
        } ?: throw LvTimeoutException
    }

    companion object {
        private const val OWNERS_CHANGED_TIMEOUT = 10_000L
    }
}
