package thv3.temperature

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3MyDayService
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.MyDayCommObject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger
import app.thv3.repository.Thv3DeviceRepository
import thv3.usecase2.Thv3SendAndListenUseCase

/**
 * The service to get the current myday services
 */
class Thv3GetMyDayServicesUseCase constructor(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatchersProvider: IDispatchersProvider
) {
    /**
     * The possible result states of the use case
     */
    sealed class Result {
        data class Success (val myDayServices: List<Thv3MyDayService>) : Result()
        data class Error (val throwable: Throwable) : Result()
    }

    /**
     * Send a requets to read the current list of myday services that is displayed on the watch
     * The result will be sent back as a list of myDayServices, starting with the services displayed on the watch in the watch order,
     * with the other known services inserted back as disabled at their previous index
     * If there is a failure, it will be back with a [Result.Error]
     * Note that the last known values are returned from the DB as a [Result.Success] and the frontend service should get the frehs values as soon as they are available
     */
    suspend fun getMyDayServices(serialNumber: String): Flow<Result> {

        // The flow is cold. Each collection re-reads the device and sends a new "read" request to
        // the watch.
        val callbackFlow = callbackFlow<Result> {
            // The cached list is emitted before any watch reply, so a collector always gets at
            // least one Success, even if the request later fails.
            val device = thv3Repository2.getDeviceEntity(serialNumber)
            // Start by sending the last known values
            trySend(Result.Success(device.mydayServices))
            // TODO manage the case no success from app
            // Listen to the response with a listener
            val responseFlow = thv3SendAndListenUseCase.sendAndListen(
                deviceAddress = serialNumber,
                headerTag = HeaderTag.HEADER_TAG_SETTINGS,
                topic = MessageTopic.TOPIC_MYDAY_ORDER_SYNC,
                jsonPayload = MyDayCommObject(MessageTopic.TOPIC_MYDAY_ORDER_SYNC.tag, "read").toJson()
            )
            val collector = object : FlowCollector<Thv3SendAndListenUseCase.SendAndListenState> {
                override suspend fun emit(value: Thv3SendAndListenUseCase.SendAndListenState) {
                    handleResult(value)
                }

                private suspend fun handleResult(state: Thv3SendAndListenUseCase.SendAndListenState) {
                    AppLogger.debug("getMyDayServices result $state")

                    // Loading and ErrorNotConnected emit nothing, so the collector keeps the
                    // cached list it already has.
                    when (state) {
                        is Thv3SendAndListenUseCase.SendAndListenState.Loading -> {
                        }

                        is Thv3SendAndListenUseCase.SendAndListenState.Success -> {
                            AppLogger.debug("getMyDayServices success ${state.dataStringJson}")
                            // Gson returns null for empty or "null" JSON, which is why the result
                            // is nullable.
                            val myDayCommObject : MyDayCommObject? = Gson().fromJson(state.dataStringJson, MyDayCommObject::class.java)
                            // A null object, a missing data map or key, or a non-string value all
                            // fall back to "". Splitting that yields a single empty id for
                            // fromWatchId.
                            val myDayServicesString = (myDayCommObject?.data?.get("system_myday_tiles_order") as? String) ?: ""
                            // e.g. "0,2,6,1"
                            // just keep what is enabled
                            val watchOrderedMydayServices : List<Thv3MyDayService> = if (myDayServicesString == "-1" || myDayServicesString == "[]") {
                                // Return the default list
                                Thv3MyDayService.defaultOrderedList
                            } else {
                                // "0,2,6,1" keeps the watch order. Ids that fromWatchId maps to
                                // null are dropped, so only known services count as enabled.
                                myDayServicesString.split(",").mapNotNull {
                                    Thv3MyDayService.fromWatchId(it)
                                }
                            }
                            /**
                             * Processing:
                             * - services from the watch are "watchOrderedMydayServices", these are the enabled ones
                             * - we create "resultMyDayServices" that will be aray of the full list, starting from "watchOrderedMydayServices"
                             * - then insert the DB elements missing from the watch at their DB index, disabled
                             * - save "resultMyDayServices" to the DB and return it
                             */
                            // Update the DB with the new values
                            var device = thv3Repository2.getDeviceEntity(serialNumber)
                            // An empty stored list falls back to the default order, so services
                            // the watch omits are still added back as disabled.
                            val dbOrderedMyDayServices: List<Thv3MyDayService> = device.mydayServices.ifEmpty { Thv3MyDayService.defaultOrderedList }
                            // Now check the "right" order
                            val resultMyDayServices = watchOrderedMydayServices.toMutableList()
                            // now, find skipped items in resultMyDayServices
                            // Previous order [0,1,2] + 0 is not enabled
                            // New order = [2,0,1]
                            // at index, insert the previous element
                            val resultWatchId = resultMyDayServices.map { it.watchId() }
                            // Check all DB items
                            dbOrderedMyDayServices.forEachIndexed { index, service ->
                                if (!resultWatchId.contains(service.watchId())) {
                                    // Add the previous item into the list, but disable it
                                    service.enabled = false
                                    // Inserting at the DB index in DB order rebuilds the previous
                                    // layout. For example, DB [0,1,2] and watch "2,1" give [2,1];
                                    // service 0 goes in at index 0, giving [0 disabled, 2, 1].
                                    resultMyDayServices.add(index, service)
                                }
                            }
                            // Update DB
                            device = device.copy(mydayServices = resultMyDayServices)
                            // Storing the merged list means the next subscription first emits the
                            // watch order plus the disabled services.
                            thv3Repository2.insertDbEntity(device)
                            // Now send the result back
                            trySend(Result.Success(resultMyDayServices))
                        }

                        is Thv3SendAndListenUseCase.SendAndListenState.ErrorNotConnected -> {
                        }

                        is Thv3SendAndListenUseCase.SendAndListenState.Error -> {
                            // The error is sent without closing the channel, so later states from
                            // responseFlow are still handled.
                            trySend(Result.Error(state.throwable))
                        }
                    }
                }
            }
            // This suspends until responseFlow completes, so awaitClose is only reached
            // afterwards. An exception thrown here ends the callbackFlow and is turned into
            // Result.Error by the catch below.
            responseFlow.collect(collector)
            awaitClose {
                AppLogger.debug("close getMyDayServices")
            }
        }

        // Debug messages of the flow
        val debugParams = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = flowDebugImplDefaultMessagePrefix("getMyDayServices", debugParams, "Flow", Result::class.java.simpleName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix("getMyDayServices", debugParams, "Flow", Result::class.java.simpleName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix("getMyDayServices", debugParams, "Flow", Result::class.java.simpleName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix("getMyDayServices", debugParams, "Flow", Result::class.java.simpleName) + "error "
        // The debug hook hands the flow through as it is
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<Result> = { callbackFlow }

        // Handle error: emit it as a Result.Error
        return debugFlow { debugTag, message, e -> AppLogger.tag(debugTag).debug(e, message) }
            .catch { emit(Result.Error(it)) }
            .flowOn(dispatchersProvider.io)
    }
}
