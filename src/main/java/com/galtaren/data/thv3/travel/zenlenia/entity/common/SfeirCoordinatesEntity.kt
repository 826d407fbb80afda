/*
 * Gson model for a coordinate pair whose JSON keys come from the companion constants; a key
 * missing from the JSON leaves its value null.
 */
package com.galtaren.data.thv3.travel.zenlenia.entity.common

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SfeirCoordinatesEntity(
    @SerializedName(FIELD_LONGITUDE) val longitude: Double? = null,
    @SerializedName(FIELD_LATITUDE) val latitude: Double? = null
) {
    companion object {
        const val FIELD_LONGITUDE = "longitude"
        const val FIELD_LATITUDE = "latitude"
    }
}
