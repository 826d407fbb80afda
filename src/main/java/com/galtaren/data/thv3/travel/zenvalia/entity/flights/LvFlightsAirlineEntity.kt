/*
 * Gson-mapped airline record with a general code, separate IATA and ICAO codes and a name, each
 * nullable so any may be missing.
 */
package com.galtaren.data.thv3.travel.zenvalia.entity.flights

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LvFlightsAirlineEntity(
    @SerializedName("code") val code: String? = null,
    @SerializedName("iata") val iata: String? = null,
    @SerializedName("icao") val icao: String? = null,
    @SerializedName("name") val name: String? = null
)
