package app.user

import com.google.gson.annotations.SerializedName

/**
 * This entity holds the necessary data to delete a profile.
 *
 * @param salesforceUserId The ID of the user in Salesforce
 * @param token The token to delete the profile
 */
data class DeleteUserProfileBodyDto(
    @SerializedName("salesForceUserId")
    val salesforceUserId: String,
    @SerializedName("token")
    val token: String
)
