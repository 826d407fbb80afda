package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Each mode carries a complete settings set; the presets are singletons and only CustomMyMode
 * holds caller-supplied values.
 */
@Keep
sealed class Thv3Mode(
    val settings: Thv3ModeSettings,
) : Serializable {

    data object ExplorerMode : Thv3Mode(
        Thv3ModeSettings(
            alwaysOn = true,
            longStandByAvailable = true,
            vibration = Thv3ModeSettings.Vibration.NORMAL,
            wifi = true,
            nfc = false,
            ledAnimation = Thv3ModeSettings.LedAnimation.VOYAGER,
            luminosity = Thv3ModeSettings.Luminosity.MEDIUM,
            supportsBleDirectUpload = true,
        )
    )

    /**
     * The only preset with NFC enabled.
     */
    data object BlossomMode : Thv3Mode(
        Thv3ModeSettings(
            alwaysOn = true,
            longStandByAvailable = true,
            vibration = Thv3ModeSettings.Vibration.NORMAL,
            wifi = true,
            nfc = true,
            ledAnimation = Thv3ModeSettings.LedAnimation.BLOSSOM,
            luminosity = Thv3ModeSettings.Luminosity.HIGH,
            supportsBleDirectUpload = true,
        )
    )

    /**
     * The only preset with always-on and long standby both off.
     */
    data object SubmarineMode : Thv3Mode(
        Thv3ModeSettings(
            alwaysOn = false,
            longStandByAvailable = false,
            vibration = Thv3ModeSettings.Vibration.OFF,
            wifi = true,
            nfc = false,
            ledAnimation = Thv3ModeSettings.LedAnimation.OFF,
            luminosity = Thv3ModeSettings.Luminosity.MEDIUM,
            supportsBleDirectUpload = true,
        )
    )

    /**
     * The only preset that turns off wifi and BLE direct upload.
     */
    data object SaverMode : Thv3Mode(
        Thv3ModeSettings(
            alwaysOn = true,
            longStandByAvailable = true,
            vibration = Thv3ModeSettings.Vibration.OFF,
            wifi = false,
            nfc = false,
            ledAnimation = Thv3ModeSettings.LedAnimation.OFF,
            luminosity = Thv3ModeSettings.Luminosity.LOW,
            supportsBleDirectUpload = false,
        )
    )

    /**
     * A null customSettings falls back to DEFAULT_SETTINGS, but equality still compares the null,
     * so CustomMyMode(null) differs from CustomMyMode(DEFAULT_SETTINGS).
     */
    data class CustomMyMode(val customSettings: Thv3ModeSettings?) : Thv3Mode(customSettings ?: DEFAULT_SETTINGS) {
        companion object {
            /**
             * A getter, so every read builds a new instance; the values match ExplorerMode's.
             */
            val DEFAULT_SETTINGS: Thv3ModeSettings
                get() = Thv3ModeSettings(
                    alwaysOn = true,
                    longStandByAvailable = true,
                    vibration = Thv3ModeSettings.Vibration.NORMAL,
                    wifi = true,
                    nfc = false,
                    ledAnimation = Thv3ModeSettings.LedAnimation.VOYAGER,
                    luminosity = Thv3ModeSettings.Luminosity.MEDIUM,
                    supportsBleDirectUpload = true,
                )
        }
    }

    /**
     * Same settings as a CustomMyMode built without settings.
     */
    data object UnsupportedCustomMyMode : Thv3Mode(CustomMyMode.DEFAULT_SETTINGS)

    enum class Alert {
        LOW, IS_CHARGING,
    }
}
