/*
 * Asks a device for its supported features and reports the outcome as one of three result types.
 * If the supportsFeatures check on a DeviceAddress built from firmwareVersion passes, the code
 * sends a features request through Thv3SendAndListenUseCase. It then skips Loading states, parses
 * a Success payload into feature ids, turns known ids into enum values and wraps them in
 * SuccessResult. Any other state becomes ErrorResult. If the check fails, the flow emits only
 * NotSupportedResult, and all upstream work runs on the io dispatcher.
 */
package thv3.usecase2

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.feature.FeaturesCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.feature.RequestFeaturesCommObject
import device.DeviceAddress
import features.supportsFeatures
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.AppLogger

class Thv3GetFeaturesUseCase(private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
                             private val dispatcher: IDispatchersProvider) {
    /**
     * Each result overrides toString to give a short name such as "Error" or
     * "Success(features=...)".
     */
    sealed class FeaturesResult {
        data object NotSupportedResult : FeaturesResult() {
            override fun toString(): String = "NotSupported"
        }

        data object ErrorResult : FeaturesResult() {
            override fun toString(): String = "Error"
        }

        data class SuccessResult(val features: Set<FeaturesCommObject.Feature>) : FeaturesResult() {
            override fun toString(): String = "Success(features=$features)"
        }
    }

    fun getFeaturesAsync(deviceAddress: String, firmwareVersion: String): Flow<FeaturesResult> {
        val flow: Flow<FeaturesResult> =
            if (DeviceAddress(firmwareVersion).supportsFeatures) {
                // The request payload is a default RequestFeaturesCommObject serialized to JSON,
                // sent under the home header tag and the watch-features topic.
                thv3SendAndListenUseCase.sendAndListen(
                        deviceAddress = deviceAddress,
                        headerTag = HeaderTag.HEADER_TAG_HOME,
                        topic = MessageTopic.TOPIC_WATCH_FEATURES,
                        jsonPayload = RequestFeaturesCommObject().toJson()
                )
                .filter { it !is Thv3SendAndListenUseCase.SendAndListenState.Loading }
                .map { state ->
                    if (state is Thv3SendAndListenUseCase.SendAndListenState.Success)
                        // A null parse result or a missing features list becomes an empty list, so
                        // the outcome is a SuccessResult with no features rather than ErrorResult.
                        Gson().fromJson(state.dataStringJson, FeaturesCommObject::class.java)?.features ?: listOf()
                    else
                        null
                }
                //convert ids to enums
                .map {
                    // Null from a non-success state passes through unchanged. Unknown ids are
                    // logged and dropped, so ids [1, 99] where only 1 matches yield a one-element
                    // set, and toSet also removes duplicate ids.
                    it?.mapNotNull { id ->
                        FeaturesCommObject.Feature.values().find { it.id == id }.also {
                            if (it == null) {
                                AppLogger.warning("unknown Feature id $id")
                            }
                        }
                    }?.toSet()
                }
                .map { if (it != null) FeaturesResult.SuccessResult(it) else FeaturesResult.ErrorResult }
            } else {
                // Emits once and completes without contacting the device.
                flowOf(FeaturesResult.NotSupportedResult)
            }

        // Each message adds a stage suffix to the same prefix, which is built from the method
        // name, these parameters and the result class name.
        val params = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress, "firmwareVersion" to firmwareVersion)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "getFeaturesAsync", params, "Flow", FeaturesResult::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "getFeaturesAsync", params, "Flow", FeaturesResult::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "getFeaturesAsync", params, "Flow", FeaturesResult::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "getFeaturesAsync", params, "Flow", FeaturesResult::class.java.simpleName
        ) + "error "

        // Logs a debug message under the given tag
        val debugMethod: (String, String, Throwable?) -> Unit = { debugTag, message, e ->
            AppLogger.tag(debugTag).debug(e, message)
        }
        // The debug wrapper hands back the flow unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<FeaturesResult> = { flow }

        // debugFlow ignores its argument and returns the flow built above, so flowOn moves the
        // send, the parsing and the id lookup onto dispatcher.io.
        return debugFlow(debugMethod).flowOn(dispatcher.io)
    }
}
