package com.galtaren.data.thv3.calvemex.calvemex.entity.open_app

import zd.c_2

/**
 * Either coordinate may be null; check both before using them.
 */
data class OpenAppRequestMapData (
    @c_2("lat")
    val lat : Double?,
    @c_2("lon")
    val lon : Double?
    )
