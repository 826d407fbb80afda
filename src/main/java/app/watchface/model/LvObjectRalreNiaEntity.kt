/*
 * Gson model for the "all" and "featured" watch face lists, where a missing key leaves its list
 * null.
 */
package app.watchface.model

import com.google.gson.annotations.SerializedName

data class LvObjectRalreNiaEntity(
    @SerializedName("all")
    val all: List<LvObjectWatchFaceEntity>? = null,
    @SerializedName("featured")
    val featured: List<LvObjectWatchFaceEntity>? = null
)
