/*
 * A coordinate pair read by Gson from the lat and lon keys; absent keys leave null.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity.open_app

import com.google.gson.annotations.SerializedName

data class OpenAppRequestMapData (
    @SerializedName("lat")
    val lat : Double?,
    @SerializedName("lon")
    val lon : Double?
    )
