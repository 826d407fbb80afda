/*
 * Holds an id and url from JSON; both have defaults when omitted in Kotlin.
 */
package data.remote.entity

import com.google.gson.annotations.SerializedName

data class InfoRemoteEntity(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("url")
    val url: String = ""
)
