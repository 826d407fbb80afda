/*
 * Listens for a device's replies on a watchface topic and turns them into ObserveResult values. A
 * WatchFaceListCommand payload is sent through Thv3SendAndListenUseCase, and its state stream runs
 * on the io dispatcher. Loading states are dropped from that stream. A Success reply is parsed by
 * Gson and handed to WatchfaceInfoMapper, any other state becomes Error, and a parsed but empty
 * list becomes NoWatchfaceActive. The second public method reuses the same pipeline with the
 * watchface-selected topic.
 */
package watchface.configurator.usecase

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.extension.toJsonObject
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.watchface.configurator.model.Thv3WatchfaceInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.channelFlow
import logging.AppLogger
import calvemex.commands.WatchFaceListCommand
import thv3.usecase2.Thv3SendAndListenUseCase
import watchface.configurator.data.WatchfaceInfoMapper

/**
 * The alias only shortens references to the nested state type; the when branches still spell out
 * the full name.
 */
private typealias SendAndListenState = Thv3SendAndListenUseCase.SendAndListenState

class ObserveWatchfaceChangedBeforeConfiguratorUseCase(
    private val gson: Gson,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val thv3WatchfaceInfoMapper: WatchfaceInfoMapper,
    private val dispatchersProvider: IDispatchersProvider
) {
    /**
     * Success carries the mapped watchface list, NoWatchfaceActive a reply that names no watchface.
     * Error carries the failure of the exchange, if any.
     */
    sealed interface ObserveResult {
        data class Success(val ralreniaListLegacy: List<Thv3WatchfaceInfo>) : ObserveResult
        data class Error(val throwable: Throwable? = null) : ObserveResult
        data object NoWatchfaceActive : ObserveResult
    }

    /**
     * Returns a cold flow, so each collector triggers its own send. isListenUntilDisconnect is
     * passed on as checkConnection, and tag only names the close log line. For example, states
     * Loading and then Success with a two-entry list yield a single Success holding two entries.
     */
    fun observeWatchfaceChangedBeforeConfigurator(
        deviceAddress: String,
        isListenUntilDisconnect: Boolean = true,
        topic: MessageTopic = MessageTopic.TOPIC_GET_WATCHFACE_LIST,
        tag: String = "observeWatchfaceChangedBeforeConfigurator"
    ): Flow<ObserveResult> = channelFlow<ObserveResult> {
        // The payload is a new WatchFaceListCommand serialized with the injected Gson and always
        // sent under HEADER_TAG_HOME, whatever topic is chosen.
        val sendAndListenFlow = thv3SendAndListenUseCase
            .sendAndListen(
                deviceAddress = deviceAddress,
                headerTag = HeaderTag.HEADER_TAG_HOME,
                topic = topic,
                jsonPayload = WatchFaceListCommand().toJsonObject().toJson(gson),
                checkConnection = isListenUntilDisconnect,
            )
            .flowOn(dispatchersProvider.io)

        val debugTag = tag.toString()
        val debugParams = arrayOf(
            "deviceAddress" to deviceAddress,
        )
        val stateName = SendAndListenState::class.java.simpleName
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(debugTag, debugParams, "Flow", stateName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(debugTag, debugParams, "Flow", stateName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(debugTag, debugParams, "Flow", stateName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(debugTag, debugParams, "Flow", stateName) + "error "

        // Debug logging is off in this build: the wrapper hands the source flow back unchanged
        val debugWrapper: ((String, String, Throwable?) -> Unit) -> Flow<SendAndListenState> = { _ ->
            sendAndListenFlow
        }
        // Once Loading is filtered out, every state other than Success maps to Error. That Error
        // carries a throwable only when the state is itself an Error.
        debugWrapper { logTag, message, throwable ->
            AppLogger.tag(logTag).print(throwable, message)
        }.filter { sendAndListenState ->
            sendAndListenState !is Thv3SendAndListenUseCase.SendAndListenState.Loading
        }.map<SendAndListenState, ObserveResult> { sendAndListenState ->
            when (sendAndListenState) {
                is Thv3SendAndListenUseCase.SendAndListenState.Success -> {
                    // The reply JSON is read back into the same command class that was sent, and
                    // the mapper takes its list from that object.
                    val watchfaceListResponse = gson.fromJson(
                        sendAndListenState.dataStringJson,
                        WatchFaceListCommand::class.java,
                    )

                    // Gson may return null rather than throw, and that case becomes an Error with
                    // no throwable.
                    if (watchfaceListResponse != null) {
                        // The next map step turns an empty mapped list into NoWatchfaceActive, so
                        // any Success that reaches collectors holds at least one entry.
                        ObserveResult.Success(
                            ralreniaListLegacy = thv3WatchfaceInfoMapper.mapWatchFaceEntities(
                                jsonObject = watchfaceListResponse,
                            )
                        )
                    } else {
                        ObserveResult.Error()
                    }
                }

                else -> ObserveResult.Error((sendAndListenState as? Thv3SendAndListenUseCase.SendAndListenState.Error)?.throwable)
            }
        }.map { if ((it as? ObserveResult.Success)?.ralreniaListLegacy?.isEmpty() == true) ObserveResult.NoWatchfaceActive else it }
        .collect {
            // trySend does not suspend, so delivery depends on room in the channel's buffer.
            trySend(it)
        }
        // After the upstream completes, this keeps the channel open until the collector cancels,
        // then logs the close under tag.
        awaitClose {
            AppLogger.log("$tag: close")
        }
    }.flowOn(dispatchersProvider.io)


    /**
     * Uses the same pipeline for the watchface-selected topic. The payload is still a
     * WatchFaceListCommand, and the same empty-list check applies.
     */
    fun observeWatchfaceSelectedChangedBeforeConfigurator(
        deviceAddress: String,
        isListenUntilDisconnect: Boolean = true
    ): Flow<ObserveResult> = observeWatchfaceChangedBeforeConfigurator(
        deviceAddress = deviceAddress,
        isListenUntilDisconnect = isListenUntilDisconnect,
        topic = MessageTopic.TOPIC_WATCHFACE_SELECTED,
        tag = "observeWatchfaceSelectedChangedBeforeConfigurator"
    )
}
