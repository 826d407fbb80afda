/*
 * Fetches a watchface configurator for each item in list, one after another, and gathers the
 * results in a map keyed by Int. Once every item has been collected, it hands the map to the view
 * model and updates the backup.
 */
package app.thv3.shared

import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator
import com.galtaren.data.thv3.watchface.model.Thv3RalreniaFromBoItem

internal class RalreniaConfiguratorsLambda(
    private val list: List<Thv3RalreniaFromBoItem>,
    private val viewModel: Thv3SharedViewModel
) {
    @Suppress("NestBlockDepth")
    suspend operator fun invoke() {
        val resultMap = mutableMapOf<Int, Thv3MyWatchfaceConfigurator?>()
        // Each collect finishes before the next item starts. A null id or an empty versions list
        // throws, and then setRalreniaConfigurators is not reached.
        list.forEach { item ->
            viewModel.thv3GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase.getMyWatchfaceConfiguratorAndDownloadAssets(
                item.id!!,
                item.versions?.first(),
            ).collect(ConfiguratorCollector(resultMap, item))
        }
        viewModel.setRalreniaConfigurators(resultMap)
        viewModel.updateBackup()
    }
}
