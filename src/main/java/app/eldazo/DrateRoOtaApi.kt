package app.eldazo

import horizon.speaker.ota.DrateRoOtaRemoteEntity
import l80.f_2
import l80.i_2
import l80.y_2

/**
 * Each call supplies its own full URL and Authorization header value.
 */
interface DrateRoOtaApi {
    @f_2
    suspend fun fetchLastOtaVersion(@y_2 url: String, @i_2("Authorization") authorization:String): DrateRoOtaRemoteEntity
}
