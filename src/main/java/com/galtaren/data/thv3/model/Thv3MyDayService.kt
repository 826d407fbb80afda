/*
 * Lists five services, each with a mutable enabled flag and a string watch id that can be looked
 * up in either direction.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3MyDayService {
    CALENDAR, WEATHER, AIR_QUALITY, HEART_RATE, STEPS;

    /**
     * Enum constants are process-wide singletons, so this flag is shared: setting it anywhere
     * changes it for every holder.
     */
    var enabled = true

    override fun toString() = "($name=$enabled)"

    companion object {
        val defaultOrderedList = listOf(STEPS, HEART_RATE, AIR_QUALITY, WEATHER, CALENDAR)

        /**
         * Returns null when no id matches; for example, "pollution" gives AIR_QUALITY.
         */
        fun fromWatchId(value: String) = values().find { it.watchId() == value }
    }

    fun watchId(): String {
        return when (this) {
            WEATHER -> "weather"
            CALENDAR -> "calendar"
            AIR_QUALITY -> "pollution"
            HEART_RATE -> "heartrate"
            STEPS -> "steps"
        }
    }
}
