/*
 * Asks the repository to connect to a speaker over Bluetooth by serial number and Bluetooth
 * address, suspending until that call returns.
 */
package dratero

import speaker.horizon.DrateRoRepository

class P15SpeakerBondViaBluetoothUseCase(
    private val drateRoRepository2: DrateRoRepository,
) {

    suspend fun bondViaBluetooth(
        speakerSerialNumber: String,
        speakerBluetoothAddress: String
    ) {
        drateRoRepository2.connectViaBluetooth(
            speakerSerialNumber,
            speakerBluetoothAddress
        )
    }

}
