/*
 * Asks a speaker for its firmware version, board serial number and MAC address through
 * DradeFenSendCommandUseCase, and turns each successful answer into a DeviceInfoResult. The
 * answers are collected inside a callbackFlow and forwarded with trySend, while failures reported
 * as Error results are only logged. Thrown exceptions restart the whole request, at most twice
 * with a one-second pause. Any failure left after that becomes a DeviceInfoResult.Error item. The
 * upstream work runs on the IO dispatcher.
 */
package ixtalix

import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import timber.log.Timber
import ui.BoardSerialNumberTask
import ui.DeviceInfo2
import ui.FirmwareVersionTask
import ui.MacAddressTask

class UpdateDeviceInfoUseCase constructor(
    private val dradeFenSendCommandResult: DradeFenSendCommandUseCase,
    private val dispatcher: IDispatchersProvider
) {
    fun getUpdateDeviceInfo(
        speakerInformation: SpeakerInformation,
    ): Flow<DeviceInfoResult> {
        val updateFlow = callbackFlow<DeviceInfoResult> {
            // All three tasks go in a single sendCommand call, and their results are handled in
            // whatever order that flow emits them.
            dradeFenSendCommandResult
                .sendCommand(
                    speakerInformation,
                    listOf(
                        FirmwareVersionTask,
                        BoardSerialNumberTask,
                        MacAddressTask
                    )
                )
                .collect { updateResult ->
                    when (updateResult) {
                        is DradeFenSendCommandUseCase.DradeFenSendResult.Error -> {
                            // Error results are only logged. They neither end this flow nor start
                            // the retry below, which reacts only to thrown exceptions.
                            Timber.e("DradeFenGetUpdateDeviceInfoUseCase error $updateResult")
                        }

                        is DradeFenSendCommandUseCase.DradeFenSendResult.Success -> {
                            Timber.d("DradeFenGetUpdateDeviceInfoUseCase onSuccess $updateResult")
                            // A response of any other DeviceInfo2 type falls into the empty else
                            // branch and is dropped.
                            when (val message = updateResult.dradeFenTaskResponse) {
                                is DeviceInfo2.FirmwareVersion -> {
                                    // trySend does not suspend; its result is not checked, so an
                                    // item the channel buffer cannot take is not delivered.
                                    trySend(DeviceInfoResult.DeviceFirmwareVersion(message.firmwareVersion))
                                }

                                is DeviceInfo2.MacAddress -> {
                                    trySend(DeviceInfoResult.DeviceMacAddress(message.macAddress))
                                }

                                is DeviceInfo2.BoardSerialNumber -> {
                                    trySend(DeviceInfoResult.DeviceBoardSerialNumber(message.boardSerialNumber))
                                }

                                else -> {
                                }
                            }
                        }
                    }
                }
            // After the command flow finishes, awaitClose keeps the producer open, so this flow
            // completes only when its collector cancels; the empty block has nothing to release.
            awaitClose {
            }
        }
        val params = arrayOf<Pair<String, Any?>>("speakerInformation" to speakerInformation)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "getUpdateDeviceInfo", params, "Flow", DeviceInfoResult::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "getUpdateDeviceInfo", params, "Flow", DeviceInfoResult::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "getUpdateDeviceInfo", params, "Flow", DeviceInfoResult::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "getUpdateDeviceInfo", params, "Flow", DeviceInfoResult::class.java.simpleName
        ) + "error "
        // Debug wrapper: it hands the flow back unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<DeviceInfoResult> = { _ -> updateFlow }
        // Each retry collects the callbackFlow again, so all three commands are sent again. With
        // retry(2), exceptions on the first and second attempts each wait 1000 ms before
        // repeating, and a third exception reaches catch.
        return debugFlow { debugTag, message, e ->
            Timber.tag(debugTag).d(e, message)
        }.retry(2) {
            Timber.w("send retry $it ")
            // Only Exception subclasses are retried; other Throwables go straight to catch, which
            // emits them as Error.
            if (it is Exception) {
                delay(1000)
                true
            } else {
                false
            }
        }.catch { throwable ->
            emit(DeviceInfoResult.Error(throwable = throwable))
        }.flowOn(
            context = dispatcher.io
        )
    }

    companion object {}

    /**
     * Each success type carries one field from one response, so a full set of answers takes three
     * emissions.
     */
    sealed class DeviceInfoResult {
        data class Error(val throwable: Throwable) : DeviceInfoResult()

        data class DeviceFirmwareVersion(val firmwareVersion: String?) : DeviceInfoResult()

        /**
         * The MAC address is non-null, while the firmware version and serial number may carry null
         * straight from the response.
         */
        data class DeviceMacAddress(val macAddress: String) : DeviceInfoResult()

        data class DeviceBoardSerialNumber(val boardSerialNumber: String?) : DeviceInfoResult()
    }
}
