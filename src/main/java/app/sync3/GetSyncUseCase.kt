/*
 * Passes a sync read straight to the repository. Nothing is caught, so the declared exceptions
 * propagate to the caller.
 */
package app.sync3

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.sync.model.Sync
import sync2.SyncRepository

class GetSyncUseCase(
    private val syncRepository: SyncRepository
) {

    @Throws(NoSuchElementException::class, DataMappingException::class)
    suspend fun getSync(): Sync {
        return syncRepository.retrieveSync()
    }
}
