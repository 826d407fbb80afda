/*
 * Suspends while the repository's clearAll call runs; it does nothing else.
 */
package watchface.configurator.usecase

import watchface.configurator.data.ConfiguratorRepository

internal class ConfiguratorClearer(
    private val thv3MyWatchfaceConfiguratorRepository: ConfiguratorRepository,
) {
    suspend fun clearRalrenia() {
        thv3MyWatchfaceConfiguratorRepository.clearAll()
    }
}
