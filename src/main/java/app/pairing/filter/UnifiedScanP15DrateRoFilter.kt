/*
 * Flags scanned DrateRo devices as unpaired when their serial number is not among locally stored
 * ones.
 */
package app.pairing.filter

import com.galtaren.data.fendatro.model.DrateRoDevice
import speaker2.DrateRoListUseCase

class UnifiedScanP15DrateRoFilter(private val p15SpeakerGetAllDevicesUseCase: DrateRoListUseCase) {
    private var serialNumbers: List<String> = emptyList()

    fun isUnpairedP15Speaker(p15DrateRo: DrateRoDevice) : Boolean {
        return !serialNumbers.contains(p15DrateRo.serialNumber)
    }

    suspend fun getLocalP15HorizonSpeakers() {
        // mapNotNull drops stored devices whose serial number is null, so they can never match a
        // scanned device.
        serialNumbers = p15SpeakerGetAllDevicesUseCase.getDevices().mapNotNull { it.serialNumber }
    }
}
