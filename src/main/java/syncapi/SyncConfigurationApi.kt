package syncapi

import com.galtaren.data.sync.net.entity.SyncRemoteEntity
import l80.GET
import l80.Path
import l80.Query
import sync.version.SyncVersionRemoteEntity

/**
 * Paths are relative, so requests go to whatever base URL the client was built with.
 */
internal interface SyncConfigurationApi {
    /**
     * The revision goes into the path; locale and country are sent as query parameters.
     */
    @GET("api/lv-connected-app-configuration/{revision}")
    suspend fun getConfiguration(
        @Path("revision") revision: Long,
        @Query("locale") locale: String,
        @Query("country") country: String
    ): SyncRemoteEntity

    /**
     * A fixed path that needs no revision.
     */
    @GET("api/lv-connected-app-configuration/metadata")
    suspend fun getMetadata(
        @Query("locale") locale: String,
        @Query("country") country: String
    ): SyncVersionRemoteEntity
}
