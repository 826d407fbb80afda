/*
 * Hands callers the repository's device list as a suspend call, with no filtering or mapping.
 */
package thv3.usecase

import com.galtaren.data.thv3.model.Thv3Device
import app.thv3.repository.Thv3DeviceRepository

class GetDevicesUseCase(
    private val repository: Thv3DeviceRepository
) {

    suspend fun getDevices(): List<Thv3Device> = repository.getDevices()
}
