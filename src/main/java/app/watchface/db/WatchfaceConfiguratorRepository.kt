/*
 * Adds to the generic entity DAO a suspending lookup of a configurator entity by watchface id,
 * whose result may be null.
 */
package app.watchface.db

import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfiguratorDbEntity
import repository.callback.EntityDao

interface WatchfaceConfiguratorRepository : EntityDao<Thv3MyWatchfaceConfiguratorDbEntity> {
    
    suspend fun findByWatchfaceId(watchfaceId: String): Thv3MyWatchfaceConfiguratorDbEntity?

}
