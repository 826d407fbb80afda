/*
 * Converts temperature units to and from the watch's string codes, with CELSIUS as the fallback.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3UnitTemperature {
  FAHRENHEIT, CELSIUS;

  fun watchId() = when(this) {
    FAHRENHEIT -> "1"
    CELSIUS -> "0"
  }

  companion object {
    private val DEFAULT_UNIT = CELSIUS

    /**
     * "-1" maps straight to CELSIUS, and any other unknown code, such as "2", also falls back to
     * CELSIUS.
     */
    fun fromWatchId(value: String) = when (value) {
      "-1" -> DEFAULT_UNIT
      else -> values().find { it.watchId() == value } ?: DEFAULT_UNIT
    }
  }
}
