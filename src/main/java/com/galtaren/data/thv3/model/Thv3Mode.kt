/*
 * Defines the watch mode presets as a sealed hierarchy in which each mode carries a complete
 * Thv3ModeSettings bundle that callers read through settings. Four objects hold fixed presets.
 * CustomMyMode wraps settings chosen by the user and falls back to the defaults, and
 * UnsupportedCustomMyMode always uses those same defaults.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class Thv3Mode(
    val settings: Thv3ModeSettings,
) : Serializable {

    /**
     * Its values match CustomMyMode.DEFAULT_SETTINGS field for field, so comparing settings alone
     * cannot tell this preset from a default custom mode.
     */
    data object ExplorerMode : Thv3Mode(
        Thv3ModeSettings(
            push = true,
            incomingCall = true,
            vibration = Thv3ModeSettings.Vibration.NORMAL,
            tiltToWake = true,
            autoAnim = true,
            led = Thv3ModeSettings.LedAnimation.VOYAGER,
            luminosity = Thv3ModeSettings.Luminosity.MEDIUM,
            heartRate = true,
        )
    )

    /**
     * The only preset with the BLOSSOM LED animation and high luminosity.
     */
    data object BlossomMode : Thv3Mode(
        Thv3ModeSettings(
            push = true,
            incomingCall = true,
            vibration = Thv3ModeSettings.Vibration.NORMAL,
            tiltToWake = true,
            autoAnim = true,
            led = Thv3ModeSettings.LedAnimation.BLOSSOM,
            luminosity = Thv3ModeSettings.Luminosity.HIGH,
            heartRate = true,
        )
    )

    /**
     * The only preset with tilt-to-wake and incoming calls both off.
     */
    data object SubmarineMode : Thv3Mode(
        Thv3ModeSettings(
            push = true,
            incomingCall = false,
            vibration = Thv3ModeSettings.Vibration.OFF,
            tiltToWake = false,
            autoAnim = false,
            led = Thv3ModeSettings.LedAnimation.OFF,
            luminosity = Thv3ModeSettings.Luminosity.MEDIUM,
            heartRate = true,
        )
    )

    /**
     * The only preset that turns off push and heart rate.
     */
    data object SaverMode : Thv3Mode(
        Thv3ModeSettings(
            push = false,
            incomingCall = true,
            vibration = Thv3ModeSettings.Vibration.OFF,
            tiltToWake = true,
            autoAnim = false,
            led = Thv3ModeSettings.LedAnimation.OFF,
            luminosity = Thv3ModeSettings.Luminosity.LOW,
            heartRate = false,
        )
    )

    /**
     * A null customSettings makes settings fall back to the defaults, but customSettings itself
     * stays null, so equality and copy still see null.
     */
    data class CustomMyMode(val customSettings: Thv3ModeSettings?) : Thv3Mode(customSettings ?: DEFAULT_SETTINGS) {
        companion object {
            /**
             * This is a getter, not a stored value, so each read builds a new Thv3ModeSettings
             * instance.
             */
            val DEFAULT_SETTINGS: Thv3ModeSettings
                get() = Thv3ModeSettings(
                    push = true,
                    incomingCall = true,
                    vibration = Thv3ModeSettings.Vibration.NORMAL,
                    tiltToWake = true,
                    autoAnim = true,
                    led = Thv3ModeSettings.LedAnimation.VOYAGER,
                    luminosity = Thv3ModeSettings.Luminosity.MEDIUM,
                    heartRate = true,
                )
        }
    }

    /**
     * Shares the default settings with CustomMyMode but, as an object, it cannot hold any values
     * the user chose.
     */
    data object UnsupportedCustomMyMode : Thv3Mode(CustomMyMode.DEFAULT_SETTINGS)

    enum class Alert {
        LOW, IS_CHARGING,
    }
}
