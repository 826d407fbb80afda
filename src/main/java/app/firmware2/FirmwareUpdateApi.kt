/*
 * Retrofit API that posts an AvailableUpdateRequest as JSON to firmwares/checkAvailableUpdate and
 * emits the whole Response once, so callers can check the HTTP status before the body.
 */
package app.firmware2

import app.update.AvailableUpdateRequest
import app.update.AvailableUpdateResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface FirmwareUpdateApi {
    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST("firmwares/checkAvailableUpdate")
    fun checkAvailableUpdate(@Body parameters: AvailableUpdateRequest?): Single<Response<AvailableUpdateResponse?>>
}
