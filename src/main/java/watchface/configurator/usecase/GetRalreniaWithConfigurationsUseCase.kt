/*
 * Asks a watch for its ralrenia-with-configurations list and reduces the reply to one
 * `RalreniaResult`. The request object is serialized with Gson and passed to the send-and-listen
 * use case. Non-loading states from that flow are parsed back with Gson and turned into watchface
 * info by the mapper. The method suspends until the first non-loading state yields a result,
 * retrying on thrown errors.
 */
package watchface.configurator.usecase

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3RalreniaWithConfigurationsCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3RalreniaWithConfigurationsResponseCommObject
import com.galtaren.data.thv3.watchface.configurator.model.Thv3WatchfaceInfo
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import thv3.usecase2.Thv3SendAndListenUseCase
import watchface.configurator.data.WatchfaceInfoMapper

class GetRalreniaWithConfigurationsUseCase(
    private val gson: Gson,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val thv3WatchfaceInfoMapper: WatchfaceInfoMapper,
    private val dispatchersProvider: IDispatchersProvider,
) {


    suspend fun getRalreniaWithConfigurations(
        deviceAddress: String,
    ): RalreniaResult {

        // The request goes out under the home header tag with an empty request object as its JSON
        // body. The flow is cold, so nothing is sent until `first()` below collects it.
        val responseFlow = thv3SendAndListenUseCase.sendAndListen(
            deviceAddress,
            HeaderTag.HEADER_TAG_HOME,
            MessageTopic.TOPIC_RALRENIA_WITH_CONFIGURATIONS,
            Thv3RalreniaWithConfigurationsCommObject().toJson(gson)
        ).flowOn(dispatchersProvider.io).filter {
            // Dropping Loading states stops `first()` from taking an early Loading state and
            // turning it into Error, so the method waits for the device's real outcome.
            it !is Thv3SendAndListenUseCase.SendAndListenState.Loading
        }

        // Debug messages are built, the flow itself is passed on unchanged
        val params = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "getRalreniaWithConfigurations", params, "Flow",
            Thv3SendAndListenUseCase.SendAndListenState::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "getRalreniaWithConfigurations", params, "Flow",
            Thv3SendAndListenUseCase.SendAndListenState::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "getRalreniaWithConfigurations", params, "Flow",
            Thv3SendAndListenUseCase.SendAndListenState::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "getRalreniaWithConfigurations", params, "Flow",
            Thv3SendAndListenUseCase.SendAndListenState::class.java.simpleName
        ) + "error "

        // `retry(2)` resubscribes, and so resends the request, when the upstream or the mapping
        // throws: at most three attempts, after which the exception reaches the caller. An Error
        // value is an emission, not an exception, so it is never retried. `first()` cancels the
        // flow after one result and throws `NoSuchElementException` if the flow completes without
        // emitting.
        return responseFlow.map {
            if (it is Thv3SendAndListenUseCase.SendAndListenState.Success) {
                val response =
                    gson.fromJson(it.dataStringJson, Thv3RalreniaWithConfigurationsResponseCommObject::class.java)
                // Gson can return null instead of an object, for example for a null payload. That
                // case becomes Error rather than reaching the mapper.
                if (response == null) {
                    RalreniaResult.Error
                } else {
                    RalreniaResult.Success(
                        ralreniaWithConfigurations = thv3WatchfaceInfoMapper
                            .mapRalreniaWithConfigurations(response),
                    )
                }
            } else {
                // Every non-Success, non-Loading state ends here.
                RalreniaResult.Error
            }
        }.retry(2).first()

    }

    /**
     * Error carries no cause. Success holds the mapped list, which may be empty.
     */
    sealed interface RalreniaResult {
        data object Error : RalreniaResult
        data class Success(val ralreniaWithConfigurations: List<Thv3WatchfaceInfo>) : RalreniaResult
    }
}
