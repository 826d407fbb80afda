/*
 * Checks a scanned Thv3 device's BLE address against a cached list of stored devices to decide
 * whether it is unpaired.
 */
package app.pairing.filter

import com.galtaren.data.thv3.model.Thv3Device
import thv3.usecase.GetDevicesUseCase

class UnifiedScanThv3Filter(private val thv3GetAllDevicesUseCase: GetDevicesUseCase) {
    private var bleAddresses: List<String> = emptyList()


    /**
     * Before getLocalThv3 completes, the list is empty and every device counts as unpaired.
     */
    fun isUnpairedThv3(thv3Device: Thv3Device) : Boolean {
        return !bleAddresses.contains(thv3Device.bleAddress)
    }

    suspend fun getLocalThv3() {
        bleAddresses = thv3GetAllDevicesUseCase.getDevices().map { it.bleAddress }
    }
}
