/*
 * Reads system information fields from a Thv3 device through a profile-sync "read" exchange and
 * turns the reply into a map keyed by field. getSystemInfosAsFlow builds the JSON payload, runs
 * the send-and-listen flow on the IO dispatcher and drops Loading states. It then maps each
 * Success reply's "data" object to the requested fields and rethrows the throwable of an Error
 * state. getSystemInfos takes only the first mapped result and gives up after ten seconds.
 */
package thv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.ProfileCommObject
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import thv3.usecase2.Thv3SendAndListenUseCase

class Thv3GetSystemInfosUseCase(
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) {

    /**
     * Each call builds a new flow through getSystemInfosAsFlow, so no earlier result is reused.
     */
    suspend fun getSystemInfos(deviceAddress: String, fields: List<Thv3SystemField>): Map<Thv3SystemField, String> {
        val systemInfosFlow = getSystemInfosAsFlow(deviceAddress, fields)
        // withTimeoutOrNull yields null once 10 000 ms pass, and that null becomes
        // LvTimeoutException; first() stops collecting after one map.
        return withTimeoutOrNull(10_000L) { systemInfosFlow.first() } ?: throw LvTimeoutException
    }

    fun getSystemInfosAsFlow(deviceAddress: String, fields: List<Thv3SystemField>): Flow<Map<Thv3SystemField, String>> {
        val headerTag = HeaderTag.HEADER_TAG_SETTINGS
        val messageTopic = MessageTopic.TOPIC_PROFILE_SYNC
        // The payload asks for every Thv3SystemField from toList, not only the given fields, so
        // the reply can hold more keys than the caller wants.
        val payload = ProfileCommObject(messageTopic.tag, "read", Thv3SystemField.toList()).toJson()

        // Once Loading states are filtered out, the map step sees only Success, Error or any other
        // state, and any other state throws IllegalStateException.
        val filteredFlow = thv3SendAndListenUseCase.sendAndListen(
            deviceAddress,
            headerTag,
            messageTopic,
            payload
        )
            .flowOn(dispatchersProvider.io)
            .filter { it !is Thv3SendAndListenUseCase.SendAndListenState.Loading }

        val debugParams = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val stateClassName = Thv3SendAndListenUseCase.SendAndListenState::class.java.simpleName
        val subscribedMessage = flowDebugImplDefaultMessagePrefix("getSystemInfos", debugParams, "Flow", stateClassName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix("getSystemInfos", debugParams, "Flow", stateClassName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix("getSystemInfos", debugParams, "Flow", stateClassName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix("getSystemInfos", debugParams, "Flow", stateClassName) + "error "
        val debugTag = "Thv3GetSystemInfosUseCase"

        // The debug logger is handed over, but the flow is returned unchanged
        val withDebugLogger: ((String, String, Throwable?) -> Unit) -> Flow<Thv3SendAndListenUseCase.SendAndListenState> =
            { _ -> filteredFlow }
        val debuggedFlow = withDebugLogger { tag, message, throwable ->
            timber.log.Timber.tag(tag).d(throwable, message)
        }

        return debuggedFlow
            .map { result ->
                when (result) {
                    is Thv3SendAndListenUseCase.SendAndListenState.Success -> {
                        // A null parse result or a missing or non-map "data" entry falls back to
                        // an empty map on the next line.
                        val json = Gson().fromJson(result.dataStringJson, Map::class.java) as Map<*, *>?
                        val topicFields = (json ?: emptyMap<Any?, Any?>())["data"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
                        // These are reply keys the caller did not request: a reply with ids a, b,
                        // c against fields mapping to a, b gives {c}, which is only logged.
                        val missingFields = topicFields.keys subtract fields.map { it.watchId() }.toSet()
                        if (missingFields.isNotEmpty()) {
                            timber.log.Timber.d("getSystemInfos ${"missingFields" to missingFields}")
                        }
                        // Each field is looked up by watchId, and the String cast fails if that
                        // key is absent or not a string, so one absent field fails the whole
                        // emission.
                        fields.associate {
                            it to (topicFields[it.watchId()] as String)
                        }
                    }
                    is Thv3SendAndListenUseCase.SendAndListenState.Error -> throw result.throwable
                    else -> throw IllegalStateException("getSystemInfos unknown error")
                }
            }
    }
}
