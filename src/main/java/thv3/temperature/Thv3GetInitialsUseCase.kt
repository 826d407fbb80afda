/*
 * Reads the user name from a device, saves it as the initials of the stored device record and
 * reports it as a flow of InitialsState. listenInitials sends a profile-sync read request through
 * Thv3SendAndListenUseCase and passes each reply state to InitialsCollector. The collector parses
 * success replies, writes the repository and sends results into the enclosing channelFlow. Reply
 * errors and exceptions from upstream both become InitialsError items, and the chain runs on the
 * injected IO dispatcher.
 */
package thv3.temperature

import logging.AppLogger
import app.thv3.repository.Thv3DeviceRepository
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3SystemField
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

class Thv3GetInitialsUseCase(
    private val gson: Gson,
    private val thv3Repository: Thv3DeviceRepository,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) {


    suspend fun listenInitials(serialNumber: String): Flow<InitialsState> {
        val initialsFlow = channelFlow<InitialsState> {
            // Requests the fields from Thv3SystemField.toList(); only the user name entry is read
            // back from the reply.
            val payload = ProfileCommObject(
                topic = MessageTopic.TOPIC_PROFILE_SYNC.tag,
                action = "read",
                fields = Thv3SystemField.toList()
            )

            // The collector receives this scope, so its trySend calls land in the channel that the
            // returned flow reads.
            thv3SendAndListenUseCase.sendAndListen(
                serialNumber,
                HeaderTag.HEADER_TAG_SETTINGS,
                MessageTopic.TOPIC_PROFILE_SYNC,
                gson.toJson(payload)
            ).collect(InitialsCollector(this, serialNumber))
            // This is reached only after the reply stream completes. It then suspends until the
            // consumer cancels, so the flow does not complete when the replies end.
            awaitClose {
                AppLogger.d("close listenInitial")
            }
        }
        val noArgs = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "listenInitial", noArgs, "Flow", InitialsState::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "listenInitial", noArgs, "Flow", InitialsState::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "listenInitial", noArgs, "Flow", InitialsState::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "listenInitial", noArgs, "Flow", InitialsState::class.java.simpleName
        ) + "error "
        // Debug hook: gets a logging method and hands the flow back unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<InitialsState> = { _ -> initialsFlow }
        return debugFlow { debugTag, message, e ->
            AppLogger.tag(debugTag).log(e, message)
        }
            .catch {
                // Catches exceptions from upstream, including Gson or repository failures inside
                // the collector, and emits them as a final InitialsError.
                emit(InitialsState.InitialsError(it))
            }
            .flowOn(dispatchersProvider.io)
    }


    /**
     * Inner class so it can use the outer repository; emit is called once per reply state.
     */
    private inner class InitialsCollector(
        private val producerScope: ProducerScope<InitialsState>,
        private val serialNumber: String
    ) : FlowCollector<SendAndListenState> {

        override suspend fun emit(value: SendAndListenState) {
            AppLogger.d("listenInitial result $value")
            // Error states are forwarded with trySend, which drops the item rather than suspending
            // if the channel cannot take it. Not-connected and loading states are ignored.
            when (value) {
                is SendAndListenState.Error -> producerScope.trySend(InitialsState.InitialsError(value.throwable))

                SendAndListenState.ErrorNotConnected -> {}
                SendAndListenState.Loading -> {}
                is SendAndListenState.Success -> {
                    AppLogger.d("listenInitial success ${value.dataStringJson}")
                    // A null parse result skips the whole branch.
                    Gson().fromJson(value.dataStringJson, ProfileCommObject::class.java)?.let {
                        // A missing entry skips the save and the send; otherwise it is kept in its
                        // toString form.
                        val userName = it.data[Thv3SystemField.USER_NAME.watchId()]?.toString() ?: return
                        // The return above exits emit, so collection goes on with the next reply.
                        // Here the stored record is copied with only initials replaced and saved
                        // before InitialsSuccess is sent.
                        thv3Repository.getDeviceEntity(serialNumber).copy(
                            initials = userName
                        ).also { device ->
                            thv3Repository.insertDbEntity(
                                device
                            )
                        }
                        producerScope.trySend(InitialsState.InitialsSuccess(userName))
                    }
                }
            }
        }
    }

}
