/*
 * Turns quick-access requests from one device into a flow of results for that device's address.
 * Inside a callbackFlow, it collects the listen use case and forwards each successful message as a
 * result that carries only the address. Both error kinds are dropped. Debug message strings are
 * built around the flow, the flow is returned unchanged, and upstream work is moved to the io
 * dispatcher.
 */
package thv3.usecase2

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.watchface.model.ObserveQuickAccessOpenRequestResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger

class ObserveQuickAccessOpenRequestUseCase(
    private val thv3ListenUseCase: ListenUseCase,
    private val dispatcher: IDispatchersProvider,
) {

    fun observeQuickAccessOpenRequest(deviceAddress: String): Flow<ObserveQuickAccessOpenRequestResult> {
        val flow = callbackFlow {
            // Collecting here suspends the producer, so the lines after this call run only once
            // the listen flow completes.
            thv3ListenUseCase.listen(
                deviceAddress = deviceAddress,
                headerTag = HeaderTag.HEADER_TAG_HOME,
                topic = MessageTopic.TOPIC_QUICK_ACCESS_REQ,
                isListenUntilDisconnect = true
            ).collect { result ->
                AppLogger.logTree.log("observeQuickAccessOpenRequest result $result")
                // Error results do not close the channel, so the flow keeps waiting for later
                // requests after a failure.
                when (result) {
                    is ListenUseCase.ListenResult.Error, ListenUseCase.ListenResult.ErrorNotConnected -> {
                        // errors are ignored
                    }

                    is ListenUseCase.ListenResult.Success -> {
                        AppLogger.logTree.log("observeQuickAccessOpenRequest success ${result.jsonString}")
                        // trySend does not suspend and its result is not checked, so if the
                        // channel buffer is full this result is dropped rather than delivered.
                        trySend(ObserveQuickAccessOpenRequestResult(deviceAddress = deviceAddress))
                    }
                }
            }
            // Keeps the producer open after the listen flow ends until the collector cancels;
            // without it, callbackFlow fails with an IllegalStateException when the block returns.
            awaitClose { AppLogger.logTree.log("close observeQuickAccessOpenRequest") }
        }
        val debugArgs = emptyArray<Pair<String, Any?>>()
        val resultType = ObserveQuickAccessOpenRequestResult::class.java.simpleName
        val flowDebugTag = "Thv3ObserveQuickAccessOpenRequestUseCase"
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "observeQuickAccessOpenRequest", debugArgs, "Flow", resultType
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "observeQuickAccessOpenRequest", debugArgs, "Flow", resultType
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "observeQuickAccessOpenRequest", debugArgs, "Flow", resultType
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "observeQuickAccessOpenRequest", debugArgs, "Flow", resultType
        ) + "error "
        // The debug wrapper hands the flow back unchanged
        val flowDebugger: ((String, String, Throwable?) -> Unit) -> Flow<ObserveQuickAccessOpenRequestResult> =
            { _ -> flow }
        // flowOn applies to everything upstream, so listening and sending run on dispatcher.io
        // whatever context the caller collects in.
        return flowDebugger { debugTag, message, e ->
            AppLogger.logTree.tag(debugTag).log(e, message)
        }.flowOn(dispatcher.io)
    }
}
