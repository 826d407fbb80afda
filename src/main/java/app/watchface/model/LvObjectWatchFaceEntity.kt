/*
 * Gson model of one watch face entry, with each property bound to the JSON key of the same name.
 * All fields are nullable and stay null when their key is absent, so readers must check each one.
 */
package app.watchface.model

import com.google.gson.annotations.SerializedName

data class LvObjectWatchFaceEntity(
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("shortDescription")
    val shortDescription: String? = null,
    @SerializedName("fullDescription")
    val fullDescription: String? = null
)
