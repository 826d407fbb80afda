/*
 * Declares the Retrofit endpoints that read and change travel records as raw Gson JsonObjects.
 * Only getTravels suspends and returns a Response; the other three return a Call that the caller
 * must execute or enqueue.
 */
package travel2

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface TravelApi {
    @GET("/services/api/travels/lvapp/v1")
    @Headers("Accept: application/json")
    suspend fun getTravels(): Response<List<JsonObject>>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @PUT("/services/api/travels/lvapp/v1")
    fun putTravel(@Body travelData: JsonObject): Call<ResponseBody>

    @POST("/services/api/travels/lvapp/addtravels/v1")
    @Headers("Accept: application/json", "Content-Type: application/json")
    fun addTravels(@Body travelsData: List<JsonObject>): Call<ResponseBody>

    /**
     * The booking value travels as a query parameter because this DELETE carries no body.
     */
    @DELETE("/services/api/travels/lvapp/v1")
    @Headers("Accept: application/json")
    fun deleteTravel(@Query("booking") booking: String): Call<ResponseBody>
}
