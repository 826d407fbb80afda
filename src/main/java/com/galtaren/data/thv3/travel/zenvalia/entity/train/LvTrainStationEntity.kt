package com.galtaren.data.thv3.travel.zenvalia.entity.train

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A train station of the maps search (api/maps/train-stations); the name may end with the city.
 */
@Keep
data class LvTrainStationEntity(
    @SerializedName("name") val name: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lng") val lng: Double? = null,
)
