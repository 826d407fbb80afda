/*
 * Gson model with a required code and five nullable fields: campaign creation time, new component
 * version, token, mac and sn.
 */
package vr

import com.google.gson.annotations.SerializedName

data class Thv3FotaRemoteEntity(
    @SerializedName("code") val code: String,
    @SerializedName("campaignCreateTime") val campaignCreateTime: Long?,
    @SerializedName("newComponentVersion") val newComponentVersion: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("mac") val mac: String?,
    @SerializedName("sn") val sn: String?
)
