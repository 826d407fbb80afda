/*
 * Retrofit endpoint that posts string fields as JSON to ask whether a firmware update is
 * available.
 */
package app.firmware

import firmware.json.FirmwareVersionJson
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface FirmwareService {

    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST("firmwares/checkAvailableUpdate")
    suspend fun checkAvailableUpdate(
        @Body fields: HashMap<String, String>
    ) : Response<FirmwareVersionJson>
}
