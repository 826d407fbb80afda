package epv3.settings

import app.autooff.timer.AutoOffViewInfo
import com.galtaren.epv3Data.model.Epv3Firmware
import com.galtaren.torrorix.settings.EarDetectionAction
import com.galtaren.torrorix.settings.SettingsState
import com.galtaren.torrorix.settings.ViewState

/** One snapshot of the settings screen: each setting's state, the open sheet and the latest firmware. */
data class FirmwareInfoSource(
    val inEarDetectionState: ViewState,
    val automaticSwitchStatusState: SettingsState,
    val autoOffTimerState: AutoOffViewInfo?,
    val updateState: EarDetectionAction,
    val latestFirmware: Epv3Firmware?,
) {
    val viewState: ViewState get() = inEarDetectionState
    val settingsState: SettingsState get() = automaticSwitchStatusState
    val autoOffTimerItem: AutoOffViewInfo? get() = autoOffTimerState
    val earDetectionAction: EarDetectionAction get() = updateState
    val latestFirmwareVersion: Epv3Firmware? get() = latestFirmware

    /** The standby timer's entry, which the scaffold form of the settings passes as its info. */
    fun infoAction(): AutoOffViewInfo? = autoOffTimerState
}
