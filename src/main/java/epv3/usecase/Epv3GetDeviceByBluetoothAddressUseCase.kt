/*
 * Passes a Bluetooth address straight to the repository and returns the DeviceEntity it gives
 * back, with no check or mapping here.
 */
package epv3.usecase

import com.galtaren.epv3Data.repository.Epv3Repository
import device.model.DeviceEntity

class Epv3GetDeviceByBluetoothAddressUseCase(private val epv3Repository: Epv3Repository) {

    suspend fun getDeviceByBluetoothAddress(bluetoothAddress: String): DeviceEntity {
        return epv3Repository.getDeviceByBluetoothAddress(bluetoothAddress)
    }

}
