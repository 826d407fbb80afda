/*
 * Retrofit endpoints for the app configuration, both sending locale and country as query
 * parameters.
 */
package syncapi

import com.galtaren.data.sync.net.entity.SyncRemoteEntity
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import sync.version.SyncVersionRemoteEntity

internal interface SyncConfigurationApi {
    /**
     * For example, revision 5 with locale en and country US requests
     * lv-connected-app-configuration/5?locale=en&country=US under the base URL.
     */
    @GET("api/lv-connected-app-configuration/{revision}")
    suspend fun getConfiguration(
        @Path("revision") revision: Long,
        @Query("locale") locale: String,
        @Query("country") country: String
    ): SyncRemoteEntity

    @GET("api/lv-connected-app-configuration/metadata")
    suspend fun getMetadata(
        @Query("locale") locale: String,
        @Query("country") country: String
    ): SyncVersionRemoteEntity
}
