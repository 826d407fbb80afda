/*
 * Combines local storage of watchface configurations with a remote configurator lookup. Local
 * operations delegate directly to the WatchfaceConfigRepository, and observeAll hands back its
 * Flow for callers to collect. getMyWatchfaceConfigurator builds a fresh Gson-backed Retrofit
 * client per call. It reports failure as null, but rethrows cancellation.
 */
package app.watchface.repository

import app.watchface.db.WatchfaceConfigRepository
import com.galtaren.data.thv3.watchface.configurator.datasource.Thv3MyWatchfaceConfiguratorJson
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import okhttp3.OkHttpClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import watchface.configurator.data.WatchfaceConfiguratorApi

class Thv3MyWatchfaceConfiguratorDataSource(
    private val thv3MyWatchfaceConfigDao: WatchfaceConfigRepository,
    private val okHttpClient: OkHttpClient
) {

    suspend fun clear() {
        thv3MyWatchfaceConfigDao.clear()
    }
    suspend fun insert(myWatchface: Thv3MyWatchfaceConfigDBEntity) {
        thv3MyWatchfaceConfigDao.insert(myWatchface)
    }
    suspend fun delete(myWatchface: Thv3MyWatchfaceConfigDBEntity) {
        thv3MyWatchfaceConfigDao.delete(myWatchface)
    }
    suspend fun getAll(): List<Thv3MyWatchfaceConfigDBEntity> {
        return thv3MyWatchfaceConfigDao.getAll()
    }

    /**
     * The Flow is returned uncollected, so nothing is read until a caller collects it.
     */
    fun observeAll(): Flow<List<Thv3MyWatchfaceConfigDBEntity>> {
        return thv3MyWatchfaceConfigDao.observeAll()
    }

    suspend fun getMyWatchfaceConfigurator(watchfaceId: String, watchfaceVersion:String?, baseURL: String, locale: String): Thv3MyWatchfaceConfiguratorJson? {
        // Any exception other than cancellation, from building the client or from the call, yields null instead of
        // propagating.
        return try{
            // Nothing is cached, so each lookup pays for a new Gson and Retrofit instance.
            val gson = com.google.gson.Gson()
            val client =
                Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(baseURL)
                    .client(okHttpClient)
                    .build().create(WatchfaceConfiguratorApi::class.java)

            // The API takes the locale before the version, unlike this method's parameter order.
            // The version may be null.
            val response = client.getWatchfaceConfigurator(watchfaceId,locale,watchfaceVersion)
            response
        }catch (e: CancellationException){
            throw e
        }catch (e: Exception){
            // Null covers every other failure, so callers cannot tell a bad URL from a network or
            // parsing error.
            null
        }

    }
    /**
     * Unlike the other storage calls, this is not suspending, so it runs on the caller's thread.
     */
    fun replace(newThv3MyWatchfaceConfigDBEntity: Thv3MyWatchfaceConfigDBEntity){
        thv3MyWatchfaceConfigDao.replace(newThv3MyWatchfaceConfigDBEntity)
    }

}
