package app.normebex

import g00.u_2
import dorvenia.SolroZoRemoteEntity
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Both methods call the same endpoint with the same locale query; they differ only in return type,
 * so Retrofit needs a call adapter for u_2 and a converter for the plain list.
 */
interface NormeBexApi {
    @GET("api/connected-objects")
    fun observeNormeBex(@Query("locale") locale: String): u_2<List<SolroZoRemoteEntity>>

    @GET("api/connected-objects")
    fun loadNormeBex(@Query("locale") locale: String): List<SolroZoRemoteEntity>
}
