/*
 * Gson-mapped flight record linking a reference code and flight number to an airline entity and
 * two airport entities, one for departure and one for arrival.
 */
package com.galtaren.data.thv3.travel.zenvalia.entity.flights

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LvFlightEntity(
    @SerializedName("referenceCode") val referenceCode: String? = null,
    @SerializedName("flightNumber") val flightNumber: String? = null,
    @SerializedName("carrier") val carrier: LvFlightsAirlineEntity? = null,
    @SerializedName("departure") val departure: LvFlightAirportEntity? = null,
    @SerializedName("arrival") val arrival: LvFlightAirportEntity? = null,
)
