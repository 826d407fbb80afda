/*
 * Holds a mode reply's raw data map, which is null if absent.
 */
package com.galtaren.data.thv3.calvemex.thv3comm.mode

import com.google.gson.annotations.SerializedName

data class ModeResponseDto(
    @SerializedName("data") val data: Map<String, Any>? = null
)
