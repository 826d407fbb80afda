/*
 * Sends one system-sound command to a speaker and turns the first result into a Boolean, waiting
 * at most ten seconds. The command's result flow is mapped so that only a Success carrying a
 * SetSystemSound response that reports success gives true, and every other result gives false. The
 * mapped flow passes through a debug wrapper, and its first value is returned. If no value arrives
 * in time, LvTimeoutException is thrown instead.
 */
package ixtalix

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import app.tws.SpeakerInformation
import logging.AppLogger
import ui.DeviceInfo2 as DeviceInfo
import ui.SetSystemSoundTask

internal class SetSystemSoundStateUseCase(
    private val sendCommandResult: DradeFenSendCommandUseCase
) {
    /**
     * A false return means a result arrived but was not a successful SetSystemSound response,
     * while a timeout throws.
     */
    @Throws(LvTimeoutException::class)
    suspend fun setSystemSoundState(speakerInformation: SpeakerInformation, isEnabled: Boolean): Boolean {
        val result = sendCommandResult
            .sendCommand(speakerInformation, listOf(SetSystemSoundTask(isEnabled)))
            .map {
                // The as? cast and the == true check turn a different response type or a null
                // value into false; for example, a Success carrying another DeviceInfo type gives
                // false.
                when (it) {
                    is DradeFenSendCommandUseCase.DradeFenSendResult.Success ->
                        (it.dradeFenTaskResponse as? DeviceInfo.SetSystemSound)
                            ?.setSystemSoundValue
                            ?.isSuccess == true

                    else -> false
                }
            }

        val debugArgs = arrayOf<Pair<String, Any?>>(
            "speakerInformation" to speakerInformation,
            "isEnabled" to isEnabled
        )
        // Each message shares the same prefix, built from the method name, its arguments and the
        // Boolean element type, with a different suffix.
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "setSystemSoundState", debugArgs, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "setSystemSoundState", debugArgs, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "setSystemSoundState", debugArgs, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "setSystemSoundState", debugArgs, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "error "
        val logTag = "DradeFenSetSystemSoundStateUseCase"

        // The debug wrapper ignores the logger it is given and hands the flow back unchanged.
        val debugFlow = { debugMethod: (String, String, Throwable?) -> Unit -> result }
        val debugged: Flow<Boolean> = debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).debug(e, message)
        }

        // withTimeoutOrNull gives null only after 10000 ms, because first() yields a non-null
        // Boolean. If the flow completes without a value, first() throws instead.
        return withTimeoutOrNull(10000L) { debugged.first() } ?: throw LvTimeoutException
    }

    companion object
}
