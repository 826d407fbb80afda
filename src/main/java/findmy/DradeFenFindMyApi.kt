package findmy

import com.galtaren.data.dradefen.model.DradeFenIsFindMyLinked
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * One call per serial number; the response is mapped into DradeFenIsFindMyLinked.
 */
interface DradeFenFindMyApi {
    @GET("/mfi")
    suspend fun isFindMyLinked(
        @Query("serial") serialNumber: String,
    ): DradeFenIsFindMyLinked
}
