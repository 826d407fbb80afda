/*
 * Gives access to the user's saved watch face configurators and fetches a single configurator from
 * cache or network. The list, observe, delete, clear and replace calls forward directly to the
 * data source. getMyWatchfaceConfigurator checks dao first. On a miss or a forced download it
 * fetches from the current environment's base URL with the device locale, then caches the raw
 * JSON.
 */
package watchface.configurator.data

import app.watchface.db.WatchfaceConfiguratorRepository
import app.watchface.repository.Thv3MyWatchfaceConfiguratorDataSource
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import kotlinx.coroutines.flow.Flow
import vs.RegionInfo
import logging.AppLogger

class ConfiguratorRepository(
    private val dataSource: Thv3MyWatchfaceConfiguratorDataSource,
    private val dao: WatchfaceConfiguratorRepository,
    private val mapper: ConfiguratorMapper,
    private val environmentEngine: EnvironmentStore,
    private val localeManager: RegionInfo
) {
    suspend fun getAllMyRalrenia(): List<Thv3MyWatchfaceConfigDBEntity> {
        return dataSource.getAll()
    }

    fun observeMyRalrenia(): Flow<List<Thv3MyWatchfaceConfigDBEntity>> {
        return dataSource.observeAll()
    }

    suspend fun deleteMyWatchface(myWatchface: Thv3MyWatchfaceConfigDBEntity) {
        dataSource.delete(myWatchface)
    }

    suspend fun clearAll() {
        dataSource.clear()
    }

    suspend fun getMyWatchfaceConfigurator(
        watchfaceId: String,
        watchfaceVersion: String?,
        forceDownload: Boolean = false
    ): Thv3MyWatchfaceConfigurator? {
        // The lookup uses watchfaceId alone, so a cached entry is returned whatever
        // watchfaceVersion was asked for. Only forceDownload = true skips it.
        if(!forceDownload) {
            val localMyWatchfaceConfigurator = dao.findByWatchfaceId(watchfaceId)
            AppLogger.log(
                "getMyWatchfaceConfigurator " +
                        ("watchfaceId" to watchfaceId) + "\n" +
                        ("watchfaceVersion" to watchfaceVersion) + "\n" +
                        ("localMyWatchfaceConfigurator?.watchfaceName" to localMyWatchfaceConfigurator?.watchfaceName) + "\n" +
                        ("forceDownload" to forceDownload)
            )
            localMyWatchfaceConfigurator?.let { entity ->
                return mapper.toModel(entity.jsonObject)
            }
        }
        // A blank version such as "" or "  " becomes null, so Retrofit drops the version query
        // parameter instead of sending an empty one.
        val watchfaceVersionOrNull = watchfaceVersion?.ifBlank { null }
        val apiBaseUrl=EnvironmentEndpoints.lvConnectUrlFor(environmentEngine.currentEnvironment)

        val jsonObject = dataSource.getMyWatchfaceConfigurator(watchfaceId, watchfaceVersionOrNull, apiBaseUrl, localeManager.getLocaleString())
        val myWatchfaceConfigurator = mapper.toModel(jsonObject)
        // toModel returns null only for a null input, so inside this block jsonObject is non-null.
        // Storing it by watchfaceId lets the next non-forced call skip the network.
        myWatchfaceConfigurator?.let {
            //insert into for all ralrenia
            dao.insert(mapper.toDbEntity(watchfaceId, it.id, it.version, jsonObject!!))
        }
        // When the data source yields null, nothing is cached and null is returned.
        return myWatchfaceConfigurator
    }

    fun updateMyWatchface(newThv3MyWatchfaceConfigDBEntity: Thv3MyWatchfaceConfigDBEntity)
    {
        dataSource.replace(newThv3MyWatchfaceConfigDBEntity)
    }

}
