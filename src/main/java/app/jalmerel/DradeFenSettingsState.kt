/*
 * Immutable state for the settings screen: its dialog, light animation and system sound states,
 * plus an optional firmware version and standby timer info.
 */
package app.jalmerel

import com.galtaren.android.dradefen.details.settings.othersettings.DialogState
import com.galtaren.android.dradefen.details.settings.othersettings.LightAnimationState
import com.galtaren.android.dradefen.details.settings.othersettings.SystemSoundState
import viewmodel.DradeFenStandbyTimerMinutesViewInfo as StandbyTimerViewInfo

/**
 * As a data class, copy() changes one field and keeps the rest.
 */
data class DradeFenSettingsState(
    val settingsModalBottomState: DialogState,
    val settingsLightAnimationState: LightAnimationState,
    val settingsSystemSoundState: SystemSoundState,
    val firmwareVersion: String?,
    val standbyTimerMinutesViewInfo: StandbyTimerViewInfo?,
)
