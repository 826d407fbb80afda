/*
 * startScan only clears the repository's pending commands, running that call on the IO dispatcher
 * and suspending the caller until it returns.
 */
package ixtalix

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.withContext
import dradefen.repository.DradeFenRepository

/**
 * Starts scan device to discover the mini speaker devices
 */
class DradeFenStartScanDeviceUseCase(
    private val dradeFenRepository: DradeFenRepository,
    private val dispatchersProvider: IDispatchersProvider
) {

    suspend fun startScan() {
        withContext(dispatchersProvider.io) {
            dradeFenRepository.clearPendingCommands()
        }
    }
}
