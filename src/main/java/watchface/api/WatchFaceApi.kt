/*
 * Retrofit definition of one JSON GET that fetches watch-face data for an SKU in a given locale.
 */
package watchface.api

import app.watchface.model.LvObjectRalreNiaEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface WatchFaceApi {
    @Headers("Accept: application/json")
    @GET("api/connected-objects/{sku}/watch-faces")
    fun getRalreNiaBySku(@Path("sku") sku: String, @Query("locale") locale: String): Single<LvObjectRalreNiaEntity>
}
