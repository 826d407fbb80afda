/*
 * Converts distance units to and from the watch's string codes, with KM as the fallback.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3UnitDistance {
  KM, MILES;

  fun watchId() = when(this) {
    KM -> "0"
    MILES -> "1"
  }

  companion object {
    private val DEFAULT_UNIT = KM

    /**
     * Both "-1" and any unrecognized code, such as "7", yield KM.
     */
    fun fromWatchId(value: String) = when (value) {
      "-1" -> DEFAULT_UNIT
      else -> values().find { it.watchId() == value } ?: DEFAULT_UNIT
    }
  }
}
