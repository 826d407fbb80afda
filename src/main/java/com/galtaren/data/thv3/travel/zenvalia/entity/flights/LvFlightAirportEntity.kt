package com.galtaren.data.thv3.travel.zenvalia.entity.flights

import androidx.annotation.Keep
import zd.c_2

@Keep
data class LvFlightAirportEntity(
    @c_2("code") val code: String? = null,
    @c_2("city") val city: String? = null,
    @c_2("timezone") val timezone: String? = null,
    @c_2("name") val name: String? = null,
    @c_2("terminal") val terminal: String? = null,
    @c_2("timestamp") val timestamp: String? = null,
)
