package epv3.usecase

import timber.log.Timber
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow

class Epv3DisconnectAndResetDeviceUseCase(
    private val epv3Repository: Epv3Repository,
) {
    /**
     * Returns the flag emitted by disconnect, not whether removal succeeded. Throws
     * LvTimeoutException if nothing arrives within 10 s.
     */
    suspend fun disconnectAndReset(bleAddress: String): Boolean {
        val disconnectFlow = epv3Repository
            .disconnect()
            .flatMapMerge { isConnected ->
                flow {
                    // The device is only removed when the flag is set; the flag itself is emitted either way.
                    if (isConnected) {
                        // A failing removal is caught and only logged, so it never changes the
                        // returned flag.
                        try {
                            epv3Repository.removeDevice(bleAddress)
                            true
                        } catch (e: Exception) {
                            false
                        }.also { isRemoveSuccessful ->
                            Timber.d("disconnectAndReset done removeDeviceByBleAddress $isRemoveSuccessful")
                        }
                    }
                    emit(isConnected)
                }
            }
        return withTimeoutOrNull(10000L) { disconnectFlow.first() } ?: throw LvTimeoutException
    }
}
