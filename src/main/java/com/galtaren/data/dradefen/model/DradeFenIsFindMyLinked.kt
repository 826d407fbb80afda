/*
 * Holds one Boolean that Gson reads from the JSON key findmyLinked.
 */
package com.galtaren.data.dradefen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DradeFenIsFindMyLinked(
    @field:SerializedName("findmyLinked") val findMyIsLinked: Boolean
)
