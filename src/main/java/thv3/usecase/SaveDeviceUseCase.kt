/*
 * Saves one device through the repository synchronously, returning nothing to the caller.
 */
package thv3.usecase

import com.galtaren.data.thv3.model.Thv3Device
import app.thv3.repository.Thv3DeviceRepository

class SaveDeviceUseCase(
    private val repository: Thv3DeviceRepository
) {

    fun save(device: Thv3Device) {
        repository.saveDevice(device)
    }
}
