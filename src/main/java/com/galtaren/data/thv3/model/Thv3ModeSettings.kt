/*
 * Holds one mode's settings as a single serializable value: notification toggles, a vibration
 * pattern, an LED animation, screen luminosity and a heart-rate flag.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Thv3ModeSettings(
    val push: Boolean,
    val incomingCall: Boolean,
    val vibration: Vibration,
    val tiltToWake: Boolean,
    val autoAnim: Boolean,
    val led: LedAnimation,
    val luminosity: Luminosity,
    val heartRate: Boolean
) : Serializable {

    /**
     * Has the same four constants as Thv3NotificationVibration, but without its integer watch ids.
     */
    enum class Vibration {
        NORMAL,
        LONG,
        DOUBLE,
        OFF
    }

    enum class LedAnimation {
        BLOSSOM,
        VOYAGER,
        OFF
    }

    enum class Luminosity {
        AUTO,
        HIGH,
        MEDIUM,
        LOW
    }

}
