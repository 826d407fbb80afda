/*
 * Gson-mapped airport end of a flight: code, city, name, terminal and timezone, plus the timestamp
 * kept as raw text, all nullable and defaulting to null.
 */
package com.galtaren.data.thv3.travel.zenvalia.entity.flights

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LvFlightAirportEntity(
    @SerializedName("code") val code: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("terminal") val terminal: String? = null,
    @SerializedName("timestamp") val timestamp: String? = null,
)
