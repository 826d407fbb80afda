/*
 * Data access for watchface config entities: on top of the generic entity DAO it adds a Flow of
 * all rows, a suspending one-shot read of them, clearing and replacement.
 */
package app.watchface.db

import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import kotlinx.coroutines.flow.Flow
import repository.callback.EntityDao

interface WatchfaceConfigRepository : EntityDao<Thv3MyWatchfaceConfigDBEntity> {
    fun observeAll(): Flow<List<Thv3MyWatchfaceConfigDBEntity>>

    suspend fun getAll(): List<Thv3MyWatchfaceConfigDBEntity>

    fun clear()

    fun replace(entity: Thv3MyWatchfaceConfigDBEntity)

}
