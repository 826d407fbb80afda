/*
 * Declares getting, saving and clearing a sync entity; the getter may return null.
 */
package app.sync.db

import com.galtaren.data.sync.db.entity.SyncDBEntity

interface SyncEntityStore {
    fun getSyncEntity(): SyncDBEntity?
    fun clear()
    fun saveSyncEntity(syncDBEntity: SyncDBEntity)
}
