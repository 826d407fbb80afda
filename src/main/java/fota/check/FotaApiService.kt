package fota.check

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import vr.LvFotaEntity
import vr.Thv3FotaRemoteEntity

/**
 * The watch firmware update check. The path is relative, so it is resolved against the base URL
 * of the current environment.
 */
interface FotaApiService {

    @Headers("Accept: application/json")
    @POST("api/watch-fota/{model}/{serialNumber}/check")
    fun checkDevice(
        @Path("model") model: String,
        @Path("serialNumber") serialNumber: String,
        @Query("firmwareVersion") firmwareVersion: String,
        @Body body: LvFotaEntity
    ): Single<Thv3FotaRemoteEntity>
}
