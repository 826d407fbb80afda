package com.galtaren.data.thv3.travel.zenvalia.entity.hotel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A hotel of the maps search (api/maps/hostels). The coordinates come as strings; HotelMapper
 * parses them.
 */
@Keep
data class LvHotelEntity(
    @SerializedName("name") val name: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("lat") val lat: String? = null,
    @SerializedName("lng") val lng: String? = null,
)
