/*
 * Sets the device's 12- or 24-hour clock format and turns the resulting send states into a single
 * success-or-error result. syncTime wraps a profile-change write in a JSON payload and sends it
 * with the settings header, running the send upstream on the IO dispatcher. It then drops Loading
 * states, maps the rest to SyncTimeResult and returns the first one. Collection is cancelled after
 * that first result.
 */
package thv3.usecase2

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.ProfileCommObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import thv3.usecase2.Thv3SendUseCase.SendState
import logging.AppLogger

class SyncTimeUseCase(
    // MARK: - DI

    private val sendUseCase: Thv3SendUseCase,
    private val dispatcher: IDispatchersProvider,
) {
    // MARK: - Public methods

    suspend fun syncTime(deviceAddress: String, is24: Boolean): SyncTimeResult {
        // The fields list names the one profile field being written, and data supplies its value
        // as a string. For example, is24 = true sends "24", and is24 = false sends "12".
        val sentFlow = sendUseCase
            .send(
                deviceAddress = deviceAddress,
                headerTag = HeaderTag.HEADER_TAG_SETTINGS,
                jsonPayload = ProfileCommObject(
                    topic = MessageTopic.TOPIC_PROFILE_CHANGE.tag,
                    action = "write",
                    fields = listOf("time_12_24"),
                    data = mapOf(
                        "time_12_24" to if (is24) "24" else "12"
                    ),
                ).toJson()
            )
            .flowOn(dispatcher.io)
        val debugArgs = arrayOf<Pair<String, Any?>>(
            "deviceAddress" to deviceAddress,
            "is24" to is24,
        )
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "syncTime", debugArgs, "Flow", SendState::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "syncTime", debugArgs, "Flow", SendState::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "syncTime", debugArgs, "Flow", SendState::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "syncTime", debugArgs, "Flow", SendState::class.java.simpleName
        ) + "error "
        // Debug hook: takes a logging callback and passes the flow through unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<SendState> = { _ -> sentFlow }
        // filterLoading has to run before mapResult, since the mapper reports every non-Error
        // state as Success. first() throws NoSuchElementException if the send completes without
        // emitting any state other than Loading.
        return debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).d(e, message)
        }
            .filterLoading()
            .mapResult()
            .first()
    }

    // MARK: - Nested
    sealed interface SyncTimeResult {
        data object Success : SyncTimeResult
        /**
         * Holds the throwable from SendState.Error as it was received.
         */
        data class Error(val throwable: Throwable) : SyncTimeResult
    }

    // MARK: - Mapping

    private class MappedResultFlow(
        private val flow: Flow<SendState>
    ) : Flow<SyncTimeResult> {
        override suspend fun collect(collector: FlowCollector<SyncTimeResult>) {
            flow.collect(MappedResultCollector(collector))
        }
        private class MappedResultCollector(
            private val collector: FlowCollector<SyncTimeResult>
        ) : FlowCollector<SendState> {
            override suspend fun emit(value: SendState) {
                // Error maps to Error. Every other state maps to Success, so what counts as
                // success depends on Loading having been filtered out first.
                val mappedResult: SyncTimeResult = when (value) {
                    is SendState.Error -> SyncTimeResult.Error(value.throwable)
                    else -> SyncTimeResult.Success
                }
                collector.emit(mappedResult)
            }
        }
    }

    private fun Flow<SendState>.mapResult(): Flow<SyncTimeResult> {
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
                // Skips Loading so that first() downstream waits for a state that reports the
                // outcome of the send.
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
