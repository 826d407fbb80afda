package epv3.usecase

import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.epv3Data.model.Epv3Firmware
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class Epv3GetLatestFirmwareUseCase(
    private val epv3Repository: Epv3Repository,
    private val epv3GetDeviceByBluetoothAddressUseCase: Epv3GetDeviceByBluetoothAddressUseCase
) {

    suspend fun getLatestFirmwareFromServer(bluetoothAddress: String): Epv3Firmware {
        // The device id is the product id kept as snr. A null deviceId throws IllegalArgumentException before any firmware request is made.
        val deviceId = requireNotNull(
            epv3GetDeviceByBluetoothAddressUseCase.getDeviceByBluetoothAddress(bluetoothAddress).snr
        )
        // The 10 s limit covers only the firmware fetch, not the device lookup above; expiry
        // throws LvTimeoutException.
        return withTimeoutOrNull(10_000L) {
            epv3Repository.getLatestFirmwareFromServer(deviceId).first()
        } ?: throw LvTimeoutException
    }

}
