package com.galtaren.data.dradefen.model

import androidx.annotation.Keep
import json.JsonKey

/**
 * Maps the JSON key "findmyLinked" onto the differently named property.
 */
@Keep
data class DradeFenIsFindMyLinked(
    @field:JsonKey("findmyLinked") val findMyIsLinked: Boolean
)
