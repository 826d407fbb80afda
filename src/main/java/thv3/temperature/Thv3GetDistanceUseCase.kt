/*
 * Reads the distance unit from a device, saves it on the stored device record and reports it as a
 * flow of ControlAppsResult. listenDistance sends a read request on the profile-sync topic through
 * Thv3SendAndListenUseCase and passes each reply state to DistanceCollector. The collector parses
 * success replies, updates the repository and pushes results into the surrounding channelFlow.
 * Reply errors and upstream exceptions both end up as Error items, and the chain runs on the
 * injected IO dispatcher.
 */
package thv3.temperature

import logging.AppLogger
import app.thv3.repository.Thv3DeviceRepository
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.thv3.model.Thv3UnitDistance
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.ProfileCommObject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import thv3.usecase2.Thv3SendAndListenUseCase
import thv3.usecase2.Thv3SendAndListenUseCase.SendAndListenState

class Thv3GetDistanceUseCase(
    private val gson: Gson,
    private val thv3Repository: Thv3DeviceRepository,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) {

    suspend fun listenDistance(serialNumber: String): Flow<ControlAppsResult> {
        val distanceFlow = channelFlow<ControlAppsResult> {
            // Requests the fields given by Thv3SystemField.toList() and is sent as JSON; only the
            // distance entry is read back from the reply.
            val payload = ProfileCommObject(
                topic = MessageTopic.TOPIC_PROFILE_SYNC.tag,
                action = "read",
                fields = Thv3SystemField.toList()
            )

            thv3SendAndListenUseCase.sendAndListen(
                serialNumber,
                HeaderTag.HEADER_TAG_SETTINGS,
                MessageTopic.TOPIC_PROFILE_SYNC,
                gson.toJson(payload)
            ).collect(DistanceCollector(this, serialNumber))
            // collect returns only once the reply stream completes. awaitClose then keeps the flow
            // open until the consumer cancels, so the channel does not close as soon as the block
            // returns.
            awaitClose {
                AppLogger.d("close listenDistance")
            }
        }
        val noArgs = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "listenDistance", noArgs, "Flow", ControlAppsResult::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "listenDistance", noArgs, "Flow", ControlAppsResult::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "listenDistance", noArgs, "Flow", ControlAppsResult::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "listenDistance", noArgs, "Flow", ControlAppsResult::class.java.simpleName
        ) + "error "
        // Debug hook: gets a logging method and hands the flow back unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<ControlAppsResult> = { _ -> distanceFlow }
        return debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).log(e, message)
        }
            .catch {
                // Any exception thrown upstream, such as a Gson parse failure or a repository
                // error inside the collector, becomes one last Error item, and the flow then
                // completes instead of failing.
                emit(ControlAppsResult.Error(it))
            }
            .flowOn(dispatchersProvider.io)
    }

    /**
     * Inner class so it can reach the outer repository; each reply state yields at most one
     * result.
     */
    private inner class DistanceCollector(
        private val producerScope: ProducerScope<ControlAppsResult>,
        private val serialNumber: String
    ) : FlowCollector<SendAndListenState> {

        override suspend fun emit(value: SendAndListenState) {
            AppLogger.d("listenDistance result $value")
            // trySend does not suspend. If the channel is closed or its buffer is full, the result
            // is dropped rather than waited for.
            when (value) {
                is SendAndListenState.Error -> producerScope.trySend(ControlAppsResult.Error(value.throwable))
                // Not-connected and loading states emit nothing, so the consumer only ever sees
                // success or error items.
                SendAndListenState.ErrorNotConnected -> {}
                SendAndListenState.Loading -> {}
                is SendAndListenState.Success -> {
                    AppLogger.d("listenDistance success ${value.dataStringJson}")
                    // If Gson yields null, as it does for empty input, nothing is saved or sent.
                    Gson().fromJson(value.dataStringJson, ProfileCommObject::class.java)?.let {
                        val distance = it.data[Thv3SystemField.DISTANCE.watchId()].toString()
                        val thv3Unit = Thv3UnitDistance.fromWatchId(distance)
                        // The stored device is copied with only unitDistance replaced and passed
                        // to insertDbEntity, and only after that call returns is the Success sent.
                        thv3Repository.getDeviceEntity(serialNumber).copy(
                            unitDistance = thv3Unit
                        ).also { device ->
                            thv3Repository.insertDbEntity(
                                device
                            )
                        }
                        producerScope.trySend(ControlAppsResult.Success(thv3Unit))
                    }
                }
            }
        }
    }

}
