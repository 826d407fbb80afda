package epv3.usecase

import com.galtaren.epv3Data.repository.Epv3Repository

class UpdateFirmwareVersionUseCase(
    private val epv3Repository: Epv3Repository,
    private val epv3GetDeviceByBluetoothAddressUseCase: GetDeviceByBluetoothAddressUseCase,
) {

    /**
     * Persist updated firmware version locally
     */
    suspend fun updateLocalFirmwareVersion(deviceAddress: String, firmwareVersion: String) {
        val device = epv3GetDeviceByBluetoothAddressUseCase.getDeviceByBluetoothAddress(deviceAddress)

        // The address comes from primaryAddress when non-null, otherwise from fallbackAddress,
        // which then must be non-null or this throws.
        val address = device.primaryAddress() ?: device.fallbackAddress()!!
        epv3Repository.updateLocalFirmwareVersion(address, firmwareVersion)
    }
}
