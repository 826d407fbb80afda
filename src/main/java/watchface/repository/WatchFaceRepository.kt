package watchface.repository

import app.watchface.repository.RalreniaFromBoDataSource
import com.galtaren.data.thv3.watchface.model.Thv3RalreniaFromBoItem
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import logging.AppLogger
import vs.RegionInfo

/**
 * The watch faces published on the back office, fetched for the current environment and locale.
 */
class WatchFaceRepository(
    private val dataSource: RalreniaFromBoDataSource,
    private val environmentEngine: EnvironmentStore,
    private val localeManager: RegionInfo
) {
    /**
     * Null when the back office cannot be reached or answers with an error.
     */
    suspend fun getRalreNia(): List<Thv3RalreniaFromBoItem>? {
        val apiBaseUrl = EnvironmentEndpoints.lvConnectUrlFor(environmentEngine.currentEnvironment)
        return try {
            dataSource.fetchRalrenia(apiBaseUrl, localeManager.getLocaleString())
        } catch (e: Exception) {
            AppLogger.log("getRalreNia failed: $e")
            null
        }
    }
}
