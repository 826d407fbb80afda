/*
 * Fetches firmware version strings from the repository, either for the current device or for a
 * given device address.
 */
package epv3.usecase

import androidx.lifecycle.LifecycleOwner
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.first

class Epv3GetDeviceNameUseCase(private val epv3Repository: Epv3Repository) {

    suspend fun getCurrentFirmwareVersion(lifecycleOwner: LifecycleOwner): String {
        // first() suspends with no time limit until one value arrives, then stops collecting.
        return epv3Repository.getCurrentFirmwareVersion(lifecycleOwner).first()
    }

    suspend fun getFirmwareVersionByAddress(deviceAddress: String): String {
        return epv3Repository.getFirmwareVersionByAddress(deviceAddress)
    }

}
