/*
 * Sends an info request for a set of fields to a device and turns the replies into a flow of
 * RetrieveResult values. retrieveInformation builds the request from each field's watchId and
 * hands it to the send-and-listen use case. The returned state flow goes through a debug wrapper
 * that returns it as it is, then moves to the IO dispatcher. Loading states are then dropped, and
 * each remaining state is mapped to Success or Error.
 */
package thv3.usecase2

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.RetrieveInfoCommObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger

class Thv3RetrieveInformationUseCase(
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatcher: IDispatchersProvider,
) {

    /**
     * Success carries one entry per requested field, and a field the device did not report holds
     * null.
     */
    sealed class RetrieveResult {
        data class Success(val informations: Map<Thv3InfoField, String?>) : RetrieveResult()
        data object Error : RetrieveResult()
    }

    /**
     * Only non-Loading states reach the wrapped collector; without this, MappingCollector would
     * turn every Loading state into an Error.
     */
    private class FilteredCollector(
        private val collector: FlowCollector<Thv3SendAndListenUseCase.SendAndListenState>
    ) : FlowCollector<Thv3SendAndListenUseCase.SendAndListenState> {
        override suspend fun emit(value: Thv3SendAndListenUseCase.SendAndListenState) {
            if (value !is Thv3SendAndListenUseCase.SendAndListenState.Loading) {
                collector.emit(value)
            }
        }

    }

    /**
     * Has no state of its own and filters each collection of the wrapped flow through a new
     * FilteredCollector.
     */
    private class FilteredFlow(private val flow: Flow<Thv3SendAndListenUseCase.SendAndListenState>) :
        Flow<Thv3SendAndListenUseCase.SendAndListenState> {
        override suspend fun collect(collector: FlowCollector<Thv3SendAndListenUseCase.SendAndListenState>) {
            flow.collect(FilteredCollector(collector))
        }
    }

    private class MappingCollector(
        private val collector: FlowCollector<RetrieveResult>, private val fields: Set<Thv3InfoField>
    ) : FlowCollector<Thv3SendAndListenUseCase.SendAndListenState> {
        /**
         * Emits exactly one RetrieveResult for each incoming state, so a flow that reports several
         * states yields several results.
         */
        override suspend fun emit(value: Thv3SendAndListenUseCase.SendAndListenState) {

            val result = when (value) {
                is Thv3SendAndListenUseCase.SendAndListenState.Success -> {
                    val responseData: String = value.dataStringJson

                    // The requested values are held in the "data" object of the response JSON
                    val data = Gson().fromJson(responseData, Map::class.java) ?: emptyMap<String, String>()

                    // A missing "data" entry, or one that is not a JSON object, gives an empty
                    // map, and every field then maps to null.
                    @Suppress("UNCHECKED_CAST")
                    val dataMap = (data["data"] ?: emptyMap<String, String>())
                            as? Map<String, Any?> ?: emptyMap()

                    // Values are stringified as Gson parsed them, so a JSON number 5 arrives as
                    // the Double 5.0 and is stored as "5.0". With fields {A, B} and data holding
                    // only A's watchId, the result is {A="5.0", B=null}.
                    val resultMap = fields.associateWith { field ->
                        dataMap[field.watchId()]?.toString()
                    }
                    RetrieveResult.Success(resultMap)
                }
                else -> {
                    // Any state other than Success and Loading ends up here.
                    RetrieveResult.Error
                }
            }
            collector.emit(result)
        }

    }

    private class MappedFlow(
        private val flow: Flow<Thv3SendAndListenUseCase.SendAndListenState>,
        private val fields: Set<Thv3InfoField>
    ) : Flow<RetrieveResult> {
        override suspend fun collect(collector: FlowCollector<RetrieveResult>) {
            flow.collect(MappingCollector(collector, fields))
        }
    }

    private class DebugLogger : (String, String, Throwable?) -> Unit {

        override fun invoke(debugTag: String, message: String, e: Throwable?) {
            // The throwable is passed through to the logger with the message under the given tag.
            AppLogger.tag(debugTag).log(e, message)
        }
    }

    // Debug hook around the flow; it hands the flow back unchanged.
    private class DebugFlowLambda(
        private val flow: Flow<Thv3SendAndListenUseCase.SendAndListenState>,
        private val subscribedMessage: String,
        private val debugTag: String,
        private val emittedMessage: String,
        private val completionMessage: String,
        private val errorMessage: String,
    ) : ((String, String, Throwable?) -> Unit) -> Flow<Thv3SendAndListenUseCase.SendAndListenState> {

        override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<Thv3SendAndListenUseCase.SendAndListenState> {
            return flow
        }
    }

    fun retrieveInformation(
        deviceAddress: String,
        fields: Set<Thv3InfoField>
    ): Flow<RetrieveResult> {
        // The request payload lists the watchId of each requested field, and the same ids are used
        // later to read the response.
        val flow = thv3SendAndListenUseCase.sendAndListen(
            deviceAddress,
            HeaderTag.HEADER_TAG_SETTINGS,
            MessageTopic.TOPIC_INFO,
            RetrieveInfoCommObject(fields = fields.map { it.watchId() }).toJson()
        )
        // These parameters and the four messages below feed only the debug wrapper; the messages
        // share a prefix and differ by suffix.
        val params = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress, "fields" to fields)
        val stateName = Thv3SendAndListenUseCase.SendAndListenState::class.java.simpleName
        val subscribedMessage =
            flowDebugImplDefaultMessagePrefix("retrieveInformation", params, "Flow", stateName) + "subscribed"
        val emittedMessage =
            flowDebugImplDefaultMessagePrefix("retrieveInformation", params, "Flow", stateName) + "emitted "
        val completionMessage =
            flowDebugImplDefaultMessagePrefix("retrieveInformation", params, "Flow", stateName) + "completion "
        val errorMessage =
            flowDebugImplDefaultMessagePrefix("retrieveInformation", params, "Flow", stateName) + "error "
        // flowOn affects only the flow upstream of it, so sending and listening run on the IO
        // dispatcher. Filtering and mapping run in the collector's own context.
        return MappedFlow(
            FilteredFlow(
                DebugFlowLambda(
                    flow,
                    subscribedMessage,
                    "Thv3RetrieveInformationUseCase",
                    emittedMessage,
                    completionMessage,
                    errorMessage
                ).invoke(DebugLogger()).flowOn(dispatcher.io)
            ), fields
        )
    }
}
