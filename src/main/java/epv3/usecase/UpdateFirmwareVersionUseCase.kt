package epv3.usecase

import com.galtaren.epv3Data.repository.Epv3Repository

class UpdateFirmwareVersionUseCase(
    private val epv3Repository: Epv3Repository,
    private val epv3GetDeviceByBluetoothAddressUseCase: Epv3GetDeviceByBluetoothAddressUseCase,
) {

    /**
     * Persist updated firmware version locally
     */
    suspend fun updateLocalFirmwareVersion(deviceAddress: String, firmwareVersion: String) {
        val device = epv3GetDeviceByBluetoothAddressUseCase.getDeviceByBluetoothAddress(deviceAddress)

        // The stored firmware is keyed by serial number: the left one when non-null, otherwise the
        // right one, which then must be non-null or this throws.
        val serialNumber = device.serialNumberLeft ?: device.serialNumberRight!!
        epv3Repository.updateFirmware(serialNumber, firmwareVersion)
    }
}
