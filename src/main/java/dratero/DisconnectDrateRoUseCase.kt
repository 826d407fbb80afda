package dratero

import speaker.horizon.DrateRoRepository

class DisconnectDrateRoUseCase(
    private val drateRoRepository2: DrateRoRepository,
) {

    /**
     * Only stops the repository's scan; closes no connection itself.
     */
    fun stopBleScan() {
        drateRoRepository2.stopScan()
    }
}
