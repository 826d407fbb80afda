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
     * Returns true only when disconnect emitted its flag and the removal succeeded. Throws
     * LvTimeoutException if nothing arrives within 10 s.
     */
    suspend fun disconnectAndReset(bleAddress: String): Boolean {
        val disconnectFlow = epv3Repository
            .disconnect()
            .flatMapMerge { isConnected ->
                flow {
                    // The device is only removed when the flag is set; a failing removal is
                    // reported as false.
                    val isRemoved = isConnected && (
                        try {
                            epv3Repository.removeDevice(bleAddress)
                            true
                        } catch (e: Exception) {
                            false
                        }.also { isRemoveSuccessful ->
                            Timber.d("disconnectAndReset done removeDeviceByBleAddress $isRemoveSuccessful")
                        }
                    )
                    emit(isRemoved)
                }
            }
        return withTimeoutOrNull(10000L) { disconnectFlow.first() } ?: throw LvTimeoutException
    }
}
