package salesforce.auth

import com.google.gson.annotations.SerializedName

/**
 * Answer of the sign-in service's token endpoint; accessToken is null when none was granted.
 */
data class SalesForceTokenEntity(
    @SerializedName("access_token") val accessToken: String?,
)
