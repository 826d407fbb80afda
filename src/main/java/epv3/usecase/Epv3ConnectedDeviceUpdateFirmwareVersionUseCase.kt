/*
 * Reads the current firmware version from the connected device, writes it into the stored device
 * found by Bluetooth address, and returns that version.
 */
package epv3.usecase

import androidx.lifecycle.LifecycleOwner
import logging.AppLogger

class Epv3ConnectedDeviceUpdateFirmwareVersionUseCase(
    private val epv3GetCurrentFirmwareVersionUseCase: Epv3GetDeviceNameUseCase,
    private val epv3GetDeviceByBluetoothAddressUseCase: Epv3GetDeviceByBluetoothAddressUseCase,
    private val epv3UpdateLocalDeviceUseCase: Epv3UpdateLocalDeviceUseCase,
) {

    suspend fun updateLocalFirmwareVersionOfConnectedDevice(deviceAddress: String, lifecycleOwner: LifecycleOwner): String {
        AppLogger.log("updateLocalFirmwareVersionOfConnectedDevice ${"deviceAddress" to deviceAddress}")
        val currentFirmwareVersion = epv3GetCurrentFirmwareVersionUseCase.getCurrentFirmwareVersion(lifecycleOwner)!!
        val device = epv3GetDeviceByBluetoothAddressUseCase.getDeviceByBluetoothAddress(deviceAddress)
        // copy changes only firmwareVersion and keeps every other stored field; the save finishes
        // before the version is returned.
        epv3UpdateLocalDeviceUseCase.updateLocalDevice(device.copy(firmwareVersion = currentFirmwareVersion))
        // Throws when no version was read, before the device is saved, so the stored
        // version is kept.
        return currentFirmwareVersion
    }
}
