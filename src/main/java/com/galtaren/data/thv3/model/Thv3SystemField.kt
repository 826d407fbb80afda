/*
 * Maps each system setting to the string key the watch uses and back; toList gives all five keys
 * in declaration order.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3SystemField {
  USER_NAME,
  TIMEZONE,
  TIMEZONE_NAME,
  TEMPERATURE,
  DISTANCE;

  companion object  {
    /**
     * Returns null when no entry's watchId equals the given key, for example an unknown or empty
     * string.
     */
    fun fromWatchId(value: String) = Thv3SystemField.values().find { it.watchId() == value }

    fun toList() = listOf(
      USER_NAME.watchId(),
      TIMEZONE.watchId(),
      TIMEZONE_NAME.watchId(),
      TEMPERATURE.watchId(),
      DISTANCE.watchId()
    )
  }

  fun watchId(): String {
    return when (this) {
      USER_NAME -> "system_user_name"
      TIMEZONE -> "system_user_timezone"
      TIMEZONE_NAME -> "system_user_timezone_name"
      TEMPERATURE -> "system_profile_temperature"
      DISTANCE -> "system_profile_distance"
    }
  }
}
