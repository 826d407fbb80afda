/*
 * Sends a single reset task to a speaker and reduces the reply to a Boolean. The command flow is
 * mapped so that only a Success result whose response is a ResetDevice with a successful result
 * command yields true, and anything else yields false. The mapping runs on the IO dispatcher, the
 * first emitted value is awaited, and a 10 second limit turns the absence of any value into
 * LvTimeoutException.
 */
package ixtalix

import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger
import ui.DeviceInfo2
import ui.ResetDeviceTask

class ResetDeviceUseCase(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) {

    @Throws(LvTimeoutException::class)
    suspend fun resetDevice(
        speakerInformation: SpeakerInformation,
    ): Boolean {
        val flow =
            dradeFenSendCommandResult.sendCommand(speakerInformation, listOf(ResetDeviceTask)).map {
                // Example: a Success whose response is some other DeviceInfo2 type gives a null
                // cast, skips the let, and falls through to false.
                if (it is DradeFenSendCommandUseCase.DradeFenSendResult.Success) {
                    (it.dradeFenTaskResponse as? DeviceInfo2.ResetDevice)?.resultCommand?.isSuccess?.let { success ->
                        if (success) {
                            return@map true
                        }
                    }
                }
                return@map false
            }.flowOn(dispatchersProvider.io)
        val debugArgs = arrayOf<Pair<String, Any?>>("speakerInformation" to speakerInformation)
        val typeName = Boolean::class.javaObjectType.simpleName
        val subscribedMessage =
            flowDebugImplDefaultMessagePrefix("resetDevice", debugArgs, "Flow", typeName) + "subscribed"
        val emittedMessage =
            flowDebugImplDefaultMessagePrefix("resetDevice", debugArgs, "Flow", typeName) + "emitted "
        val completionMessage =
            flowDebugImplDefaultMessagePrefix("resetDevice", debugArgs, "Flow", typeName) + "completion "
        val errorMessage =
            flowDebugImplDefaultMessagePrefix("resetDevice", debugArgs, "Flow", typeName) + "error "
        // Debug logging is compiled out here: the flow passes through unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<Boolean> = { _ -> flow }
        val debuggedFlow = debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).d(e, message)
        }
        // first() takes the first mapped value and cancels the rest of the command flow;
        // withTimeoutOrNull returns null after 10,000 ms, which the elvis turns into
        // LvTimeoutException.
        return withTimeoutOrNull(10_000) {
            debuggedFlow.first()
        } ?: throw LvTimeoutException
    }

    companion object {
    }

}
