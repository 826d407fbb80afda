/*
 * Removes one watchface config entity by passing it to the repository's delete call, suspending
 * until that call returns.
 */
package watchface.configurator.usecase

import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import watchface.configurator.data.ConfiguratorRepository

class WatchfaceSaver(
    private val thv3MyWatchfaceConfiguratorRepository: ConfiguratorRepository,
) {
    suspend fun deleteWatchface(myWatchface: Thv3MyWatchfaceConfigDBEntity) {
        thv3MyWatchfaceConfiguratorRepository.deleteMyWatchface(myWatchface)
    }
}
