/*
 * Stores the configurator for one watchface in a shared map, keyed by that watchface's id, once
 * its download succeeds; every other download state changes nothing.
 */
package app.thv3.shared

import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator
import com.galtaren.data.thv3.watchface.model.Thv3RalreniaFromBoItem
import kotlinx.coroutines.flow.FlowCollector
import watchface.configurator.usecase.GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase.DownloadState

class ConfiguratorCollector(
    private val configurators: MutableMap<Int, Thv3MyWatchfaceConfigurator?>,
    private val watchfaceItem: Thv3RalreniaFromBoItem
) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        when (value) {
            is DownloadState.Success -> {
                // This throws a NullPointerException when the item has no id, and a later success
                // for the same id overwrites the earlier configurator.
                configurators[watchfaceItem.id!!] = value.configurator
            }

            else -> {}
        }
    }
}
