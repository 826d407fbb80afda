/*
 * Maps four vibration patterns to integer watch ids 0 to 3 and back.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3NotificationVibration {
    NORMAL, LONG, DOUBLE, OFF;

    companion object {
        /**
         * Returns null for any value outside 0..3; for example, fromWatchId(4) is null.
         */
        fun fromWatchId(value: Int) = values().find { it.watchId() == value }
    }

    fun watchId(): Int {
        return when (this) {
            NORMAL -> 0
            LONG -> 1
            DOUBLE -> 2
            OFF -> 3
        }
    }
}
