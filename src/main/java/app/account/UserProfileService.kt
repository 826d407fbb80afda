/*
 * Retrofit contract for user profiles. The two GET methods take a full URL from the caller and
 * differ only in how the result comes back, as an Rx Single or a plain Call. The POST to
 * account/delete is resolved against the base URL and sends country, locale and source as query
 * parameters with a JSON body.
 */
package app.account

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import app.user.DeleteUserProfileBodyDto
import app.user.UserProfileEntity

interface UserProfileService {

    @GET
    fun getUserProfileSingle(@Url url: String): Single<UserProfileEntity>

    @GET
    fun getUserProfileCall(@Url url: String): Call<UserProfileEntity>

    @POST("account/delete")
    @Headers("Accept: application/json", "Content-Type: application/json")
    fun deleteUserProfileCall(
        @Query("country") country: String,
        @Query("locale") locale: String,
        @Query("source") source: String = "lv-connect",
        @Body deleteUserProfileBodyDto: DeleteUserProfileBodyDto
    ): Call<ResponseBody>
}
