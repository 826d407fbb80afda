/*
 * Asks a speaker for its name, serial number, board serial number and firmware version through the
 * send-command use case, and gathers the replies into one InfoResult. Replies arrive as a flow;
 * each recognized reply fills its field and lowers a counter, and when the counter reaches zero
 * the callbackFlow sends Success and closes. Exceptions are retried up to twice, one second apart,
 * and any failure left is turned into State.Error. The whole wait is capped at ten seconds, after
 * which LvTimeoutException is thrown.
 */
package ixtalix

import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import ixtalix.DradeFenSendCommandUseCase.DradeFenSendResult as DradeFenCommandResult
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import ui.BoardSerialNumberTask
import ui.DeviceInfo2.BoardSerialNumber
import ui.DeviceInfo2.DeviceName as DeviceName2
import ui.DeviceInfo2.FirmwareVersion
import ui.DeviceInfo2.SerialNumber
import ui.DeviceNameTask
import ui.FirmwareVersionTask
import ui.SerialNumberTask

class DradeFenGetAboutDeviceInfoUseCase @Inject constructor(
    private val sendCommandResult: DradeFenSendCommandUseCase,
    private val dispatcher: IDispatchersProvider
) {
    sealed class State {
        data class Error(val throwable: Throwable) : State()
        data class Success(val infoResult: InfoResult) : State()
    }

    /**
     * Fields are filled in place as replies arrive; a field stays null until its reply is seen.
     */
    data class InfoResult(
        var deviceName: String?,
        var serialNumber: String?,
        var boardSerialNumber: String?,
        var firmwareVersion: String?,
        var skuColor: String?,
    )

    suspend fun getAboutDeviceInfo(speakerInformation: SpeakerInformation): State {
        val aboutDeviceInfoFlow = callbackFlow<State> {
            // Counts replies, not distinct fields, so two DeviceName replies plus two others bring
            // it to 0 while one field is still null.
            var numberOfRequested = 4
            val infoResult = InfoResult(null, null, null, null, null)
            sendCommandResult.sendCommand(
                speakerInformation,
                listOf(
                    DeviceNameTask,
                    SerialNumberTask,
                    BoardSerialNumberTask,
                    FirmwareVersionTask
                )
            ).collect { sendCommandResult ->
                when (sendCommandResult) {
                    is DradeFenCommandResult.Error -> Timber.e("getAboutDeviceInfo Error: ${"sendCommandResult" to sendCommandResult}")

                    is DradeFenCommandResult.Success -> {
                        Timber.d("getAboutDeviceInfo Success: \$${"sendCommandResult" to sendCommandResult}")
                        // Response types other than these four leave the counter unchanged.
                        when (val taskResponse = sendCommandResult.dradeFenTaskResponse) {
                            is DeviceName2 -> {
                                Timber.d("getAboutDeviceInfo DeviceNameTask: ${"deviceName" to taskResponse.deviceName}")
                                infoResult.deviceName = taskResponse.deviceName
                                numberOfRequested--
                            }

                            is SerialNumber -> {
                                Timber.d("getAboutDeviceInfo SerialNumberTask: ${"serialNumber" to taskResponse.serialNumber}")
                                infoResult.serialNumber = taskResponse.serialNumber
                                numberOfRequested--
                            }

                            is BoardSerialNumber -> {
                                infoResult.boardSerialNumber = taskResponse.boardSerialNumber
                                numberOfRequested--
                            }

                            is FirmwareVersion -> {
                                Timber.d("getAboutDeviceInfo FirmwareVersionTask: ${"firmwareVersion" to taskResponse.firmwareVersion}")
                                infoResult.firmwareVersion = taskResponse.firmwareVersion
                                numberOfRequested--
                            }

                            else -> {
                            }
                        }
                        // Taken from speakerInformation rather than from a reply, and set again on
                        // every Success; it is null when skuID is null.
                        infoResult.skuColor = speakerInformation.skuID?.color
                        Timber.d("getAboutDeviceInfo: ${"numberOfRequested" to numberOfRequested}")
                        if (numberOfRequested <= 0) {
                            trySend(State.Success(infoResult))
                            // Closing right after the send ends the flow, so first() below gets
                            // exactly this Success.
                            close()
                        }
                    }
                }
            }
            // Keeps the callbackFlow open if the command flow completes before all four replies
            // arrive.
            awaitClose {
                Timber.d("getAboutDeviceInfo close")
            }
        }
            .flowOn(dispatcher.io)
            .flowDebugImpl("getAboutDeviceInfo", "speakerInformation" to speakerInformation)
            .retry(2) {
                Timber.w("getAboutDeviceInfo retry $it ")
                // Only Exceptions are retried, and each retry sends all four commands again; other
                // Throwables go straight to catch.
                val shouldRetry = it is Exception
                if (shouldRetry) {
                    delay(1_000)
                }
                shouldRetry
            }
            .catch { exception -> emit(State.Error(exception)) }
        /**
         * first() takes the first Success or Error; the ten seconds also cover retries and their
         * delays.
         */
        return withTimeoutOrNull(10_000) { aboutDeviceInfoFlow.first() } ?: throw LvTimeoutException
    }
}
