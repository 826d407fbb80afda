package epv3.usecase

import com.galtaren.epv3Data.repository.Epv3Repository
import localdevice.LocalDevice
import mapper.Epv3DeviceEntityMapper

class Epv3UpdateLocalDeviceUseCase (
    private val epv3Repository: Epv3Repository,
    private val epv3DeviceEntityMapper: Epv3DeviceEntityMapper
) {

    /**
     * Stores the given device through the repository as it is.
     */
    suspend fun updateLocalDevice(device: LocalDevice) {
        epv3Repository.updateLocalDevice(device)
    }

}
