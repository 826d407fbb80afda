/*
 * Checks a scanned Epv3 device's BLE address against a cached list of stored devices to decide
 * whether it is unpaired.
 */
package app.pairing.filter

import com.galtaren.epv3Data.model.Epv3Device
import epv3.usecase.GetDeviceListUseCase

class UnifiedScanEpv3Filter(private val epv3GetAllDevicesUseCase: GetDeviceListUseCase) {
    private var bleAddresses: List<String> = emptyList()


    /**
     * Before getLocalEpv3 completes, the list is empty and every device counts as unpaired.
     */
    fun isUnpairedEpv3(epv3Device: Epv3Device) : Boolean {
        return !bleAddresses.contains(epv3Device.bleAddress)
    }

    suspend fun getLocalEpv3() {
        bleAddresses = epv3GetAllDevicesUseCase.getDevices().map { it.bleAddress }
    }
}
