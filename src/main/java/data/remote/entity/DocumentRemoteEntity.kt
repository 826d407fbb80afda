/*
 * Gson maps a JSON object with keys id, name and media onto this record.
 */
package data.remote.entity

import com.google.gson.annotations.SerializedName

data class DocumentRemoteEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("media")
    val media: MediaRemoteEntity
)
