package com.galtaren.data.thv3.travel.zenvalia.entity.flights

import androidx.annotation.Keep
import zd.c_2

/**
 * Every field may be null, and each can be missing independently of the others.
 */
@Keep
data class LvFlightsAirlineEntity(
    @c_2("code") val code: String? = null,
    @c_2("iata") val iata: String? = null,
    @c_2("icao") val icao: String? = null,
    @c_2("name") val name: String? = null
)
