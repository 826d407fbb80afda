/*
 * Exposes the device scan flow by delegating directly to PairingDataSource.
 */
package bluetooth

import kotlinx.coroutines.flow.Flow

class PairingRepository(
    private val pairingDataSource: PairingDataSource
) {
    fun scanDevices(): Flow<List<BleScanResult>> {
        return pairingDataSource.scanDevices()
    }
}
