/*
 * Retrofit suspending GET endpoint returning the asset manager's SAS token response.
 */
package app.asset.sastoken

import com.galtaren.data.common.model.SasTokenResponse
import retrofit2.http.GET

interface SasTokenApi {

    @GET("api/asset-manager/sas-token")
    suspend fun fetchSasToken(): SasTokenResponse
}
