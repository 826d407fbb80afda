/*
 * Retrofit endpoint that lists every watch face from the backend, localized through the locale
 * query.
 */
package watchface.configurator.data

import com.galtaren.data.thv3.watchface.model.Thv3RalreniaFromBoItem
import retrofit2.http.GET
import retrofit2.http.Query

interface RalreniaApi {
    @GET("api/connected-objects/watch-faces")
    suspend fun getRalrenia(
        @Query("locale") locale: String
    ): List<Thv3RalreniaFromBoItem>
}
