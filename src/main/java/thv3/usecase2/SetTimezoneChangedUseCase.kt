/*
 * Writes a timezone change to a device and reduces the send's stream of states to one
 * success-or-error result. setTimezoneChanged builds a JSON settings payload and hands it to the
 * send use case. It then chains two private flow wrappers: the first drops Loading states, and the
 * second maps what remains to SetTimezoneResult. first() suspends until the first non-Loading
 * state arrives, then cancels collection, so any later states are never seen.
 */
package thv3.usecase2

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.TimezoneCommObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import thv3.usecase2.Thv3SendUseCase.SendState
import logging.AppLogger

class SetTimezoneChangedUseCase(
    private val sendUseCase: Thv3SendUseCase,
    private val dispatcher: IDispatchersProvider,
) {
    // MARK: - Public methods

    suspend fun setTimezoneChanged(
        deviceAddress: String,
        timezoneId: String,
        timeAsMillis: Long
    ): SetTimezoneResult {
        // The timezone id and the epoch milliseconds go out together in one settings write. flowOn
        // runs only the upstream send on the IO dispatcher, while the stages below it stay in the
        // caller's context.
        val sentFlow = sendUseCase
            .send(
                deviceAddress = deviceAddress,
                headerTag = HeaderTag.HEADER_TAG_SETTINGS,
                jsonPayload = TimezoneCommObject(
                    topic = MessageTopic.TOPIC_TIMEZONE_CHANGED.tag,
                    action = "write",
                    data = mapOf(
                        "field_timezone_changed" to timezoneId,
                        "system_time_set" to timeAsMillis,
                    ),
                ).toJson()
            )
            .flowOn(dispatcher.io)
        val debugArgs = arrayOf<Pair<String, Any?>>(
            "deviceAddress" to deviceAddress,
            "timezoneId" to timezoneId,
            "timeAsMillis" to timeAsMillis,
        )
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "setTimezoneChanged", debugArgs, "Flow", SendState::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "setTimezoneChanged", debugArgs, "Flow", SendState::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "setTimezoneChanged", debugArgs, "Flow", SendState::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "setTimezoneChanged", debugArgs, "Flow", SendState::class.java.simpleName
        ) + "error "
        // Debug hook: takes a logging callback and passes the flow through unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<SendState> = { _ -> sentFlow }
        // Filtering must come before mapping, because mapResult turns every non-Error state into
        // Success, so a leading Loading would otherwise end the call as a false Success. If the
        // flow completes having emitted only Loading states, first() throws NoSuchElementException
        // rather than returning a result.
        return debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).d(e, message)
        }
            .filterLoading()
            .mapResult()
            .first()
    }

    // MARK: - Nested
    sealed interface SetTimezoneResult {
        data object Success : SetTimezoneResult
        /**
         * Carries the throwable taken from SendState.Error unchanged, so the caller sees the
         * send's own failure cause.
         */
        data class Error(val throwable: Throwable) : SetTimezoneResult
    }

    // MARK: - Mapping

    private class MappedResultFlow(
        private val flow: Flow<SendState>
    ) : Flow<SetTimezoneResult> {
        override suspend fun collect(collector: FlowCollector<SetTimezoneResult>) {
            flow.collect(MappedResultCollector(collector))
        }
        private class MappedResultCollector(
            private val collector: FlowCollector<SetTimezoneResult>
        ) : FlowCollector<SendState> {
            override suspend fun emit(value: SendState) {
                // Only Error is kept distinct. Every other SendState becomes Success, which is why
                // Loading has to be removed upstream.
                val mappedResult: SetTimezoneResult = when (value) {
                    is SendState.Error -> SetTimezoneResult.Error(value.throwable)
                    else -> SetTimezoneResult.Success
                }
                collector.emit(mappedResult)
            }
        }
    }

    private fun Flow<SendState>.mapResult(): Flow<SetTimezoneResult> {
        return MappedResultFlow(this)
    }

    // MARK: - Loading filtering

    private class FilteredResultFlow(
        private val flow: Flow<SendState>
    ) : Flow<SendState> {
        override suspend fun collect(collector: FlowCollector<SendState>) {
            flow.collect(FilteredResultCollector(collector))
        }
        private class FilteredResultCollector(
            private val collector: FlowCollector<SendState>
        ) : FlowCollector<SendState> {
            override suspend fun emit(value: SendState) {
                // Loading states are dropped without a trace, and every other state is passed on
                // in its original order.
                if (value !is SendState.Loading) {
                    collector.emit(value)
                }
            }
        }
    }

    private fun Flow<SendState>.filterLoading(): Flow<SendState> {
        return FilteredResultFlow(this)
    }
}
