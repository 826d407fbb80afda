package com.galtaren.data.thv3.travel.zenvalia.entity.flights

import androidx.annotation.Keep
import zd.c_2

/**
 * Every field defaults to null, so an empty instance is valid. Callers must handle a missing
 * carrier, departure or arrival.
 */
@Keep
data class LvFlightEntity(
    @c_2("referenceCode") val referenceCode: String? = null,
    @c_2("flightNumber") val flightNumber: String? = null,
    @c_2("carrier") val carrier: LvFlightsAirlineEntity? = null,
    @c_2("departure") val departure: LvFlightAirportEntity? = null,
    @c_2("arrival") val arrival: LvFlightAirportEntity? = null,
)
