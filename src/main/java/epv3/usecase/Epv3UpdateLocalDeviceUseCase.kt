/*
 * Saves a DeviceEntity by passing it unchanged to the repository's saveDevice, with no mapping or
 * checks on the way.
 */
package epv3.usecase

import com.galtaren.epv3Data.repository.Epv3Repository
import device.model.DeviceEntity
import mapper.Epv3DeviceMapper

class Epv3UpdateLocalDeviceUseCase (
    private val epv3Repository: Epv3Repository,
    private val epv3DeviceEntityMapper: Epv3DeviceMapper
) {

    suspend fun updateLocalDevice(device: DeviceEntity) {
        epv3Repository.saveDevice(device)
    }

}
