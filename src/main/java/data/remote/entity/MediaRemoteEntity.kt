package data.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * A document's media: the info that holds its URL.
 */
data class MediaRemoteEntity(
    @SerializedName("info")
    val info: InfoRemoteEntity
)
