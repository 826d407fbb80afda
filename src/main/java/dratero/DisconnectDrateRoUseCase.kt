package dratero

import speaker.horizon.DrateRoRepository

class DisconnectDrateRoUseCase(
    private val drateRoRepository2: DrateRoRepository,
) {

    /**
     * Only clears the repository's OTA state; closes no connection itself.
     */
    fun stopBleScan() {
        drateRoRepository2.stopScan()
    }
}
