package app.asset.sastoken

import com.galtaren.data.common.model.SasTokenResponse
import l80.f_2

/**
 * Fetches the asset-manager SAS token and suspends until the response arrives.
 */
interface SasTokenApi {

    @f_2("api/asset-manager/sas-token")
    suspend fun fetchSasToken(): SasTokenResponse
}
