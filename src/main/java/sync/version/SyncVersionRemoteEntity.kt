/*
 * Gson model of a remote version response; every property has a default, so Kotlin also generates
 * a no-argument constructor, and only privacyPolicyVersion can be reassigned after parsing.
 */
package sync.version

import com.google.gson.annotations.SerializedName

data class SyncVersionRemoteEntity(
        @SerializedName("androidLastAuthorizedVersion") val androidLastAuthorizedVersion: Int? = null,
        @SerializedName("drateRoFirmwareMinimumAuthorizedVersion") val drateRoFirmwareMinimumAuthorizedVersion: String = "",
        @SerializedName("normeBexConfigurationUrl") val normeBexConfigurationUrl: String = "",
        @SerializedName("normeBexConfigurationRevision") val normeBexConfigurationRevision: Long = 0,
        @SerializedName("privacyPolicyVersion") var privacyPolicyVersion: String = ""
)
