/*
 * Holds two nullable strings that Gson fills from the JSON keys picture and thumbnail.
 */
package app.user

import com.google.gson.annotations.SerializedName

data class Photos(
    @SerializedName("picture")
    val picture: String?,
    @SerializedName("thumbnail")
    val thumbnail: String?
)
