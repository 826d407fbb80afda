/*
 * Fetches one device record by its Bluetooth address through the device repository, as a suspend
 * call.
 */
package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.data.thv3.model.Thv3Device

class GetThv3DeviceUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
) {
    suspend fun getDevice(bluetoothAddress: String): Thv3Device = thv3Repository2.getDevice(
        bluetoothAddress
    )
}
