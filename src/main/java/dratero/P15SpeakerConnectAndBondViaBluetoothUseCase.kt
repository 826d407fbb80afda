/*
 * Chains a BLE connection with a Bluetooth bond. Each device that the BLE flow emits is checked
 * for an existing Bluetooth connection, bonded only when it has none, and then passed on
 * unchanged. Errors from the BLE step, including its ConnectionException, reach the collector, as
 * do failures from the status lookup or the bond.
 */
package dratero

import app.speaker.SpeakerFetchUseCase
import com.galtaren.data.fendatro.model.DrateRoDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.AppLogger

class P15SpeakerConnectAndBondViaBluetoothUseCase(
    private val p15SpeakerConnectViaBleUseCase: P15SpeakerConnectViaBleUseCase,
    private val p15SpeakerRetrieveBluetoothConnectionStatusUseCase: SpeakerFetchUseCase,
    private val p15SpeakerBondViaBluetoothUseCase: P15SpeakerBondViaBluetoothUseCase,
) {

    fun connectViaBluetooth(
        drateRoDevice: DrateRoDevice,
        autoSwitchBT: Boolean
    ): Flow<DrateRoDevice> {
        return p15SpeakerConnectViaBleUseCase.connectViaBle(drateRoDevice, autoSwitchBT)
            .map { connectedSpeaker ->
                AppLogger.debug("connectedSpeaker: ${"connectedSpeaker" to connectedSpeaker}")
                val bluetoothConnectionStatus =
                    p15SpeakerRetrieveBluetoothConnectionStatusUseCase.retrieveBluetoothConnectionStatus(connectedSpeaker.requireSerialNumber())
                AppLogger.debug("connectedSpeaker: ${"bluetoothConnectionStatus" to bluetoothConnectionStatus}")

                // Bond over classic Bluetooth only when the speaker is not already connected
                if (bluetoothConnectionStatus == null || !bluetoothConnectionStatus.isConnected) {
                    p15SpeakerBondViaBluetoothUseCase.bondViaBluetooth(
                        connectedSpeaker.requireSerialNumber(),
                        connectedSpeaker.bleAddress!!
                    )
                }

                connectedSpeaker
            }
    }

}
