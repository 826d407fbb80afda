/*
 * Retrofit GET of the latest OTA version from a full caller-supplied URL, with an Authorization
 * header.
 */
package app.eldazo

import horizon.speaker.ota.DrateRoOtaRemoteEntity
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface DrateRoOtaApi {
    @GET
    suspend fun fetchLastOtaVersion(@Url url: String, @Header("Authorization") authorization:String): DrateRoOtaRemoteEntity
}
