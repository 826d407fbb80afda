package watchface.configurator.usecase

import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import watchface.configurator.data.ConfiguratorRepository

class WatchfaceLoader(
    private val thv3MyWatchfaceConfiguratorRepository: ConfiguratorRepository,
) {
    /**
     * Single suspend read of all entries, with no dispatcher switch, unlike observeRalrenia.
     */
    suspend fun loadRalrenia(): List<Thv3MyWatchfaceConfigDBEntity> {
        return thv3MyWatchfaceConfiguratorRepository.getAllMyRalrenia()
    }
}
