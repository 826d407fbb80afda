/*
 * Gives suspend access to the stored sync, the sync version and a configuration-revision update,
 * each delegated to SyncBusinessHelper. Only the version is converted to a model, through
 * SyncVersionEntityMapper.
 */
package sync2

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.android.arch.domain.exception.SyncReqException
import com.galtaren.data.sync.entity.mapper.SyncVersionEntityMapper
import com.galtaren.data.sync.model.Sync
import com.galtaren.data.sync.model.SyncVersion
import app.sync.SyncBusinessHelper

class SyncRepository(
    private val syncBusinessHelper: SyncBusinessHelper,
    private val syncVersionEntityMapper: SyncVersionEntityMapper
) {
    @Throws(NoSuchElementException::class, DataMappingException::class)
    suspend fun retrieveSync(): Sync =
        syncBusinessHelper.retrieveSync()

    /**
     * The raw version entity goes through transformToModel, which can raise the declared
     * DataMappingException.
     */
    @Throws(SyncReqException::class, DataMappingException::class)
    suspend fun retrieveSyncVersion(): SyncVersion =
        syncBusinessHelper
            .retrieveSyncVersion()
            .run(syncVersionEntityMapper::transformToModel)

    @Throws(DataMappingException::class)
    suspend fun updateConfigurationRevision(configurationRevision: Long) =
        syncBusinessHelper.syncLvSync(configurationRevision)
}
