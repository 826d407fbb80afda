package thv3.usecase2

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.BatteryCommObject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import logging.AppLogger

/**
 * Reads the battery level of a device once, or listens to its battery level updates.
 */
class BatteryLevelUseCase(
    private val listenUseCase: ListenUseCase,
    private val sendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatcher: IDispatchersProvider,
) {

    // Returns -1 when the message carries no battery level as a string
    private fun parseBatteryLevel(jsonString: String?): Int{
        // Gson returns null for a null string, and the safe calls turn that into -1. A value such
        // as "87" parses to 87, but a non-string value such as a number gives -1, and a
        // non-numeric string makes toInt throw.
        val response = Gson().fromJson(jsonString, BatteryCommObject::class.java)
        return (response?.data?.get("battery_level") as? String)?.toInt() ?: -1
    }

    /**
     * Sends one read request on the battery topic under the settings header. Every reply state
     * except Loading becomes a result. The flow stays open after the reply until the collector
     * cancels it.
     */
    fun getBatteryLevel(deviceAddress: String): Flow<BatteryLevelResult?> {
        return callbackFlow<BatteryLevelResult?> {
            val sendAndListenFlow = sendAndListenUseCase.sendAndListen(
                deviceAddress,
                HeaderTag.HEADER_TAG_SETTINGS,
                MessageTopic.TOPIC_BATTERY,
                BatteryCommObject(
                    MessageTopic.TOPIC_BATTERY.tag,
                    "read"
                ).toJson(),
            )
            // collect suspends here until the send-and-listen flow completes. awaitClose runs only
            // after that.
            sendAndListenFlow.collect { getBatteryLevelMessageState ->
                AppLogger.d("getBatteryLevel result $getBatteryLevelMessageState")
                // Only a successful reply carries a battery level
                when (getBatteryLevelMessageState) {
                    is Thv3SendAndListenUseCase.SendAndListenState.Error -> {
                        trySend(
                            BatteryLevelResult.Error(
                                IllegalStateException("getBatteryLevel $getBatteryLevelMessageState")
                            )
                        )
                    }

                    // Loading emits nothing, so collectors see no value until a reply or an error
                    // arrives.
                    Thv3SendAndListenUseCase.SendAndListenState.Loading -> {}

                    // Not being connected is reported as an Error value without closing the flow,
                    // so retry does not react to it.
                    Thv3SendAndListenUseCase.SendAndListenState.ErrorNotConnected -> {
                        trySend(
                            BatteryLevelResult.Error(
                                IllegalStateException("getBatteryLevel not connected")
                            )
                        )
                    }

                    is Thv3SendAndListenUseCase.SendAndListenState.Success -> {
                        AppLogger.d("getBatteryLevel success ${getBatteryLevelMessageState.dataStringJson}")
                        trySend(
                            BatteryLevelResult.Success(
                                parseBatteryLevel(getBatteryLevelMessageState.dataStringJson)
                            )
                        )
                    }
                }
            }
            // callbackFlow requires awaitClose. Without it, the block returning would throw, and
            // the retry below would treat that as a failure.
            awaitClose {
                AppLogger.d("close getBatteryLevel")
            }
        }
            .flowDebugImpl("getBatteryLevel")
            .retry {
                AppLogger.w("getBatteryLevel retry $it ")
                // Any Exception, including a parse failure from parseBatteryLevel, resubscribes
                // after one second with no attempt limit. That repeats both the request and the
                // listening. Other throwables stop retrying and reach catch, which emits them as
                // an Error.
                if (it is Exception) {
                    delay(1000)
                    return@retry true
                }
                return@retry false
            }
            .catch { emit(BatteryLevelResult.Error(it)) }
            .flowOn(dispatcher.io)
    }

    /**
     * Subscribes to battery messages under the home header. Unlike getBatteryLevel, it sends no
     * request and swallows both error states, so collectors receive only Success values.
     */
    fun listenBatteryLevel(deviceAddress: String): Flow<BatteryLevelResult?> {
        return callbackFlow<BatteryLevelResult?> {
            val listenFlow = listenUseCase.listen(
                deviceAddress,
                HeaderTag.HEADER_TAG_HOME,
                MessageTopic.TOPIC_BATTERY,
                true
            )
            // Each successful message is parsed on its own, so a message without a string battery
            // level emits Success(-1) rather than an error.
            listenFlow.collect { listenResult ->
                AppLogger.d("listenBatteryLevel result $listenResult")
                // Only a successful message carries a battery level
                when (listenResult) {
                    is ListenUseCase.ListenResult.Error -> {}

                    is ListenUseCase.ListenResult.Success -> {
                        AppLogger.d("listenBatteryLevel success ${listenResult.jsonString}")
                        trySend(
                            BatteryLevelResult.Success(
                                parseBatteryLevel(listenResult.jsonString)
                            )
                        )
                    }

                    ListenUseCase.ListenResult.ErrorNotConnected -> {}
                }
            }
            // This keeps the channel open after the listen flow completes, until the collector
            // cancels.
            awaitClose {
                AppLogger.d("close listenBatteryLevel")
            }
        }
            .flowDebugImpl("listenBatteryLevel")
            .retry {
                AppLogger.w("listenBatteryLevel retry $it ")
                // This uses the same retry rule as getBatteryLevel: Exceptions resubscribe to the
                // listener after one second, indefinitely.
                if (it is Exception) {
                    delay(1000)
                    return@retry true
                }
                return@retry false
            }
            .catch { emit(BatteryLevelResult.Error(it)) }
            .flowOn(dispatcher.io)
    }

    /**
     * Success may hold -1 when no battery level could be read. Error wraps both reported failures
     * and throwables caught at the end of each flow.
     */
    sealed class BatteryLevelResult {
        data class Success(val batteryLevel: Int) : BatteryLevelResult()
        data class Error(val throwable: Throwable) : BatteryLevelResult()
    }

    companion object

}
