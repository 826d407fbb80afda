/*
 * Forwards the sync-version request to the repository without catching anything. SyncReqException
 * and DataMappingException reach the coroutine caller as thrown.
 */
package app.sync3

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.android.arch.domain.exception.SyncReqException
import com.galtaren.data.sync.model.SyncVersion
import sync2.SyncRepository

class GetSyncVersionUseCase(
    private val syncRepository: SyncRepository
) {

    @Throws(SyncReqException::class, DataMappingException::class)
    suspend fun getSyncVersion(): SyncVersion {
        return syncRepository.retrieveSyncVersion()
    }
}
