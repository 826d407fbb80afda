/*
 * Saves an edited watchface configuration by handing the entity straight to the repository's
 * update method. No checks or changes are made to it here.
 */
package watchface.configurator.usecase

import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import watchface.configurator.data.ConfiguratorRepository

class SaveWatchfaceConfiguratorUseCase(
    private val thv3MyWatchfaceConfiguratorRepository: ConfiguratorRepository,
) {
    fun save(newThv3MyWatchfaceConfigDBEntity: Thv3MyWatchfaceConfigDBEntity) {
        thv3MyWatchfaceConfiguratorRepository.updateMyWatchface(newThv3MyWatchfaceConfigDBEntity)
    }
}
