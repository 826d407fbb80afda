package epv3.usecase

import androidx.lifecycle.LifecycleOwner
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.first

class Epv3GetDeviceNameUseCase(private val epv3Repository: Epv3Repository) {

    /**
     * first() takes the earliest emitted name and stops collecting; with no timeout it can suspend
     * indefinitely.
     */
    suspend fun getDeviceName(lifecycleOwner: LifecycleOwner): String {
        return epv3Repository.getCurrentFirmwareVersion(lifecycleOwner).first()
    }

    suspend fun getDeviceNameByAddress(deviceAdress: String): String {
        return epv3Repository.getDeviceNameByAddress(deviceAdress)
    }

}
