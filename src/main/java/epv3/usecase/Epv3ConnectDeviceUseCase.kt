/*
 * Connects to a device and turns the repository's connection callback into a Flow that emits at
 * most one value. On success it builds a DeviceEntity from the callback bytes, adds serial
 * numbers, an SKU, the firmware version and a use time, saves it, emits the mapped Epv3Device and
 * completes. On failure the flow fails, and ending the flow stops the repository's listening.
 */
package epv3.usecase

import androidx.lifecycle.LifecycleOwner
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.epv3Data.repository.Epv3Repository
import device.model.DeviceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.AppLogger
import mapper.Epv3DeviceMapper

class Epv3ConnectDeviceUseCase(
    private val epv3Repository: Epv3Repository,
    private val epv3GetCurrentFirmwareVersionUseCase: Epv3GetDeviceNameUseCase,
    private val epv3DeviceEntityMapper: Epv3DeviceMapper,
    private val dispatcher: IDispatchersProvider
) {

    fun connectDevice(deviceName: String, deviceAddress: String, lifecycleOwner: LifecycleOwner): Flow<Epv3Device> =
        channelFlow {
            epv3Repository.connectDevice(
                deviceName,
                deviceAddress,
                callback = { connected, msg, bytes ->
                    if (connected) {
                        // The reads run in a child coroutine on the io dispatcher, outside the
                        // callback, and are cancelled together with the flow.
                        launch(dispatcher.io) {

                            val deviceEntity = DeviceEntity(
                                name = deviceName,
                                address = deviceAddress,
                                serialNumberLeft = null,
                                serialNumberRight = null,
                                sku = null,
                                lastUse = 0L,
                                snr = String(bytes!!),
                                firmwareVersion = null
                            )

                            // For example, a left serial "AB12345678" gives SKU "AB1234"; if the
                            // left serial is null or its first six characters are blank, the right
                            // serial's prefix is used, and with both null the SKU is null.
                            val (serialLeft, serialRight) = epv3Repository.getSerialNumbers(
                                deviceAddress, lifecycleOwner
                            )
                            val firmwareVersion = epv3GetCurrentFirmwareVersionUseCase.getCurrentFirmwareVersion(
                                lifecycleOwner
                            )
                            // The SKU is the first 6 characters of a serial number
                            val device = deviceEntity.copy(
                                serialNumberLeft = serialLeft,
                                serialNumberRight = serialRight,
                                sku = (serialLeft?.take(6)?.takeIf { it.isNotBlank() } ?: serialRight?.take(6)),
                                lastUse = System.currentTimeMillis(),
                                firmwareVersion = firmwareVersion,
                            )
                            // The entity is saved before it is emitted, and close() after trySend
                            // completes the flow once its single value is sent.
                            epv3Repository.saveDevice(device)
                            trySend(epv3DeviceEntityMapper.toEpv3Device(device))
                            close()
                        }

                        // This logs as soon as the coroutine is launched, before anything is saved
                        // or sent.
                        AppLogger.log("connectDevice trySend Connected")

                    } else {
                        AppLogger.log("connectDevice error $msg")
                        // Collectors receive this exception as the flow's failure; msg is only
                        // logged.
                        close(IllegalStateException())
                    }
                },
                lifecycleOwner = lifecycleOwner
            )
            // The flow stays open until a close call above or cancellation by the collector, then
            // stops listening.
            awaitClose {
                AppLogger.log("connectDevice close callbackFlow $this unregisterConnectionListener")
                epv3Repository.stopListening(
                    lifecycleOwner
                )
            }
        }.flowOn(dispatcher.io)

}
