/*
 * Lists the watch control apps and maps each one to the string id the watch uses; fromWatchId
 * reverses watchId, and defaultMap marks every app enabled.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3ControlApp {

    ALIPAY, CHRONO, TIMER, ALARM, PING_MY_PHONE, PICTURE;

    fun watchId() = when (this) {
        ALIPAY -> "alipay"
        CHRONO -> "chrono"
        TIMER -> "timer"
        ALARM -> "alarm"
        PING_MY_PHONE -> "ping"
        PICTURE -> "take"
    }

    companion object {

        fun defaultMap(): Map<Thv3ControlApp, Boolean> = HashMap<Thv3ControlApp, Boolean>().apply {
            Thv3ControlApp.values().map {
                put(it, true)
            }
        }

        /**
         * Linear scan over all constants, so "take" gives PICTURE and any id that no constant
         * produces gives null.
         */
        fun fromWatchId(value: String): Thv3ControlApp? {
            values().forEach {
                if (it.watchId() == value) return it
            }
            return null
        }
    }
}
