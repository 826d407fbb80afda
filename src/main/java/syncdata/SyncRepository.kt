/*
 * Passes clear, save and get calls for a sync entity directly to the entity store, adding no logic
 * of its own.
 */
package syncdata

import app.sync.db.SyncEntityStore
import com.galtaren.data.sync.db.entity.SyncDBEntity

class SyncRepository(private val syncDao: SyncEntityStore) {

    fun clearSyncData() {
        syncDao.clear()
    }

    fun saveSyncData(syncDBEntity: SyncDBEntity) {
        syncDao.saveSyncEntity(syncDBEntity)
    }

    fun getSyncData(): SyncDBEntity? {
        return syncDao.getSyncEntity()
    }
}
