/*
 * Maps each quick-access entry to the string id the watch uses, and back again. fromWatchId scans
 * the entries and compares each one's watchId, so both directions share one table.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3QuickAccessApp {
    CHRONO,
    TIMER,
    ALARM,
    ALIPAY,
    WEATHER,
    POLLUTION,
    CALENDAR,
    STEPS,
    HR,
    TRAVEL,
    CITY_GUIDE,
    PICTURE,
    WATCH_MIRROR;

    fun watchId(): String {
        return when (this) {
            CHRONO -> "0"
            TIMER -> "1"
            ALARM -> "2"
            ALIPAY -> "3"
            WEATHER -> "4"
            POLLUTION -> "5"
            CALENDAR -> "6"
            STEPS -> "7"
            HR -> "8"
            TRAVEL -> "9"
            // Ids do not follow declaration order: PICTURE is 10, CITY_GUIDE is 12, and no entry
            // returns 11.
            PICTURE -> "10"
            CITY_GUIDE -> "12"
            WATCH_MIRROR -> "13"
        }
    }

    companion object {
        /**
         * An unmatched id such as "11" returns null.
         */
        fun fromWatchId(value: String): Thv3QuickAccessApp? {
            return Thv3QuickAccessApp.entries.firstOrNull { it.watchId() == value }
        }
    }
}
