/*
 * Turns watch messages on the home header's watchface-changed-with-configuration topic into typed
 * results for one device. A listen subscription supplies raw JSON strings. Each string is parsed
 * with Gson into a response object, the mapper converts its watchface list, and the outcome is
 * forwarded into a callback flow. Both the listen flow and the producer run on the IO dispatcher.
 */
package watchface.configurator.usecase

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3WatchfaceChangedWithConfigurationResponseCommObject
import com.galtaren.data.thv3.watchface.configurator.model.Thv3WatchfaceInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.AppLogger
import thv3.usecase2.ListenUseCase
import watchface.configurator.data.WatchfaceInfoMapper

class Thv3ObserveWatchfaceChangedWithConfigurationUseCase(
    private val gson: Gson,
    private val thv3ListenUseCase: ListenUseCase,
    private val thv3WatchfaceInfoMapper: WatchfaceInfoMapper,
    private val dispatchersProvider: IDispatchersProvider,
) {
    /**
     * There are three outcomes per message: Success carries the mapped watchface list, Error has a
     * null throwable when Gson returns null or the listen result is neither Success nor Error, and
     * the third marks a change without configuration.
     */
    sealed interface Result {
        data class Success(val ralreniaChangedWithConfiguration: List<Thv3WatchfaceInfo>) : Result
        data class Error(val throwable: Throwable? = null) : Result
        data object WatchfaceChangedWithNoConfiguration : Result
    }

    /**
     * Each collector starts its own listen subscription for deviceAddress; Error carries the
     * listener's failure, if any, and a change that lists no watchface is
     * WatchfaceChangedWithNoConfiguration.
     */
    fun observeWatchfaceChangedWithConfiguration(deviceAddress: String): Flow<Result> =
        callbackFlow {
            // Collecting here suspends the producer until the listen flow ends. Each mapped result
            // is offered with trySend, whose outcome is ignored, so a result is dropped rather
            // than waited on when the channel buffer is full.
            thv3ListenUseCase
                .listen(deviceAddress, HeaderTag.HEADER_TAG_HOME, MessageTopic.TOPIC_WATCHFACE_CHANGED_WITH_CONFIGURATION, true)
                .flowOn(dispatchersProvider.io)
                .flowDebugImpl("observeWatchfaceChangedWithConfiguration", "deviceAddress" to deviceAddress, debugTag = "Thv3ObserveWatchfaceChangedWithConfigurationUseCase")
                .map { listenResult ->
                    when (listenResult) {
                        is ListenUseCase.ListenResult.Success ->
                            gson.fromJson(listenResult.jsonString, Thv3WatchfaceChangedWithConfigurationResponseCommObject::class.java)
                                ?.let { if (it.ralrenia.isNullOrEmpty()) Result.WatchfaceChangedWithNoConfiguration else Result.Success(thv3WatchfaceInfoMapper.mapChangedRalrenia(it)) }
                                ?: Result.Error()
                        else -> Result.Error((listenResult as? ListenUseCase.ListenResult.Error)?.throwable)
                    }
                }
                .collect { trySend(it) }

            // This is reached only after the listen flow completes. It then keeps the flow open
            // until the collector cancels, and the log line runs on that close.
            awaitClose {
                AppLogger.log("observeWatchfaceChangedWithConfiguration: close")
            }
        }.flowOn(dispatchersProvider.io)
}
