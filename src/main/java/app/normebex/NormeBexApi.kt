package app.normebex

import io.reactivex.Single
import dorvenia.SolroZoRemoteEntity
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Both methods call the same endpoint with the same locale query; the Single is handed to
 * observers by one client and waited for by the other, so Retrofit needs a call adapter for Single.
 */
interface NormeBexApi {
    @GET("api/connected-objects")
    fun observeNormeBex(@Query("locale") locale: String): Single<List<SolroZoRemoteEntity>>

    @GET("api/connected-objects")
    fun loadNormeBex(@Query("locale") locale: String): Single<List<SolroZoRemoteEntity>>
}
