/*
 * Reads the stored sync record and maps it from DB entity to entity to Sync model, either directly
 * or inside a Single. A missing record is reported as NoSyncConfigException.
 */
package sync.repository

import app.sync2.NoSyncConfigException
import com.galtaren.data.sync.db.entity.mapper.SyncDBEntityMapper
import com.galtaren.data.sync.entity.mapper.SyncEntityMapper
import com.galtaren.data.sync.model.Sync
import io.reactivex.Single
import syncdata.SyncRepository

class SyncLocalDataSource(
    private val syncDBManager: SyncRepository,
    private val syncEntityMapper: SyncEntityMapper,
    private val syncDBEntityMapper: SyncDBEntityMapper
) {
    /**
     * Runs on the caller's thread and throws directly.
     */
    fun getSync(): Sync {
        val syncEntity = syncDBManager.getSyncData()
        if (syncEntity != null) {
            return syncEntityMapper.transformToModel(syncDBEntityMapper.transformToEntity(syncEntity))
        } else {
            throw NoSyncConfigException()
        }
    }

    fun getSyncSingle(): Single<Sync> {
        // The read runs on each subscription, and a missing record arrives as onError.
        return Single.create<Sync> { emitter ->
            val syncEntity = syncDBManager.getSyncData()
            if (syncEntity != null) {
                emitter.onSuccess(syncEntityMapper.transformToModel(syncDBEntityMapper.transformToEntity(syncEntity)))
            } else {
                emitter.onError(NoSyncConfigException())
            }
        }
    }
}
