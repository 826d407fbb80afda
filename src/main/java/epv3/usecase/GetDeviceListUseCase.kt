/*
 * Returns the repository's full device list unchanged, with no timeout or filtering.
 */
package epv3.usecase

import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.epv3Data.repository.Epv3Repository

class GetDeviceListUseCase(
    private val epv3Repository: Epv3Repository
) {
    suspend fun getDevices(): List<Epv3Device> {
        return epv3Repository.getAllDevices()
    }
}
