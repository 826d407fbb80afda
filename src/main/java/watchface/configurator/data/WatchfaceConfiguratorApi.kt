/*
 * Retrofit endpoint that fetches one watch face's configurator JSON by id and locale. Retrofit
 * omits the version query when watchfaceVersion is null.
 */
package watchface.configurator.data

import com.galtaren.data.thv3.watchface.configurator.datasource.Thv3MyWatchfaceConfiguratorJson
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WatchfaceConfiguratorApi {
    @GET("api/connected-objects/watch-faces/{watchfaceId}")
    suspend fun getWatchfaceConfigurator(
        @Path("watchfaceId") watchfaceId: String,
        @Query("locale") locale: String,
        @Query("version") watchfaceVersion: String?
    ): Thv3MyWatchfaceConfiguratorJson
}
