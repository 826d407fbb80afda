/*
 * Sends one ring-light animation task to a speaker and reduces the reply to a yes/no result. The
 * command flow from sendCommand is wrapped by MappedFlow, which turns each send result into a
 * Boolean, then handed to DebugFlowFactory, which returns it unchanged, and only its first value
 * is read. If no value arrives within 10 seconds, the call throws LvTimeoutException instead of
 * returning.
 */
package ixtalix

import ixtalix.DradeFenSendCommandUseCase.DradeFenSendResult as DradeFenCommandResult
import ixtalix.DradeFenSendCommandUseCase.DradeFenSendResult.Success as DradeFenCommandSuccess
import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger
import ui.DeviceInfo2.SetRingLightsAnimation
import ui.SetRingLightsAnimationTask

internal class DradeFenSetLightAnimationStateUseCase(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase
) {

    /**
     * Returns true only when the first send result is a Success whose response is a
     * SetRingLightsAnimation with isSuccess true. For example, a Success carrying some other
     * response type, a null setRingLightsAnimation, or any non-Success result all give false.
     */
    suspend fun setLightAnimationState(speakerInformation: SpeakerInformation, isEnabled: Boolean): Boolean {
        // The task list always holds exactly one SetRingLightsAnimationTask built from isEnabled,
        // so one response is expected.
        val taskResult = dradeFenSendCommandResult.sendCommand(
            speakerInformation,
            listOf(SetRingLightsAnimationTask(isEnabled))
        )
        val mappedFlow = MappedFlow(taskResult)
        val args = arrayOf<Pair<String, Any?>>(
            "speakerInformation" to speakerInformation,
            "isEnabled" to isEnabled
        )
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "setLightAnimationState", args, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "setLightAnimationState", args, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "setLightAnimationState", args, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "setLightAnimationState", args, "Flow", Boolean::class.javaObjectType.simpleName
        ) + "error "
        // Only provideFlow is called on the factory, and it returns mappedFlow as is; the prepared
        // messages and DebugLogger are passed along but not read by it.
        val debugFlow = DebugFlowFactory(
            mappedFlow,
            subscribedMessage,
            "DradeFenSetLightAnimationStateUseCase",
            emittedMessage,
            completionMessage,
            errorMessage
        ).provideFlow(DebugLogger()::logDebug)
        // Waits up to 10 seconds for the first value, otherwise fails with a timeout
        return withTimeoutOrNull(10000L) { FirstValueWithTimeout(debugFlow).invoke() }
            ?: throw LvTimeoutException
    }

    companion object {}

    private class MappedFlow(
        private val flow: Flow<DradeFenCommandResult>
    ) : Flow<Boolean> {
        /**
         * Mapping is lazy: each upstream result is converted only as it is collected, so nothing
         * is sent or mapped until first() starts collecting.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) = flow.collect(MappingCollector(collector))

        class MappingCollector<T : DradeFenCommandResult>(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // A safe cast plus the elvis default keeps this from throwing on unexpected
                // response shapes; they simply map to false.
                collector.emit(
                    when (value) {
                        is DradeFenCommandSuccess -> {
                            (value.dradeFenTaskResponse as? SetRingLightsAnimation)?.setRingLightsAnimation?.isSuccess ?: false
                        }
                        else -> false
                    }
                )
            }
        }
    }

    private class FirstValueWithTimeout(private val flow: Flow<Boolean>) {
        /**
         * first() cancels the upstream after the first value and throws NoSuchElementException if
         * the flow completes empty, which the timeout wrapper does not catch.
         */
        suspend fun invoke(): Boolean = flow.first()
    }

    // Debug output is disabled here, so the flow is handed back unchanged
    private class DebugFlowFactory(
        private val flow: Flow<Boolean>,
        private val subscribedMessage: String,
        private val useCaseName: String,
        private val emittedMessage: Any,
        private val completionMessage: Any,
        private val errorMessage: Any
    ) {
        fun provideFlow(debugMethod: (String, String, Throwable?) -> Unit): Flow<Boolean> = flow
    }

    private class DebugLogger {
        /**
         * The exception may be null, in which case only the message is logged under debugTag.
         */
        fun logDebug(debugTag: String, message: String, exception: Throwable?) {
            AppLogger.tag(debugTag).debug(exception, message)
        }
    }
}
