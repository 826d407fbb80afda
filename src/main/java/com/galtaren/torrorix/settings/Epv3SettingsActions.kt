/*
 * Callbacks raised by the earphones' settings screen: taps on options and information icons,
 * switch toggles that carry a Boolean isChecked, and confirmations or dismissals of its modals. An
 * implementer has to provide all thirteen methods.
 */
package com.galtaren.torrorix.settings

import com.galtaren.epv3Data.model.Epv3Firmware

/** What the earphones' settings screen asks for. */
interface Epv3SettingsActions {
    fun onAutomaticSwitchInformationClicked()
    fun onCurrentDeviceDeletedFromApp(deepLink: String)
    fun onModalDismissed()
    fun onDisconnectAndReset()
    fun onForgetMyDeviceConfirmed()
    fun onAboutOptionClicked()
    fun onStandbyTimerClicked()
    fun onDisconnectAndForgetMyDevice()
    fun onAutomaticEarDetectionClicked(isChecked: Boolean)
    fun onSystemVersionOptionClicked(latestFirmwareVersion: Epv3Firmware)
    fun onDisconnectAndResetConfirmed()
    fun onAutomaticEarDetectionInformationClicked()
    fun onAutomaticSwitchClicked(isChecked: Boolean)
}
