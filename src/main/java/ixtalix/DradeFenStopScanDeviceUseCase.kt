/*
 * Stops an ongoing device scan by calling the repository on the io dispatcher.
 */
package ixtalix

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.withContext
import dradefen.repository.DradeFenRepository

class DradeFenStopScanDeviceUseCase @Inject constructor(
    private val dradeFenRepository: DradeFenRepository,
    private val dispatchersProvider: IDispatchersProvider,
) {
    /**
     * Stops the scan through the repository, on the io dispatcher.
     */
    suspend fun stopScan() {
        withContext(dispatchersProvider.io) {
            // The caller suspends until stopScanning returns, then resumes on its own dispatcher.
            dradeFenRepository.stopScanning()
        }
    }

}
