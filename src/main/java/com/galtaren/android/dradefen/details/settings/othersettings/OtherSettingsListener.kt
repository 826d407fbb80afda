/*
 * Declares the settings screen callbacks, covering clicks, switch changes with the new checked
 * value, error retry and received deeplinks. Because it is private at top level, it is visible
 * only within this file.
 */
package com.galtaren.android.dradefen.details.settings.othersettings

private interface OtherSettingsListener {
    fun onBackClick()
    fun onRemoveSpeakerClick()
    fun onHideClick()
    fun onErrorRetry()
    fun onLightAnimationSwitchChanged(isChecked: Boolean)
    fun onSystemSoundSwitchClick()
    fun onAutomaticSwitchClick()
    fun onModifyStatusClick()
    fun onSystemSoundSwitchChanged(isChecked: Boolean)
    fun onEditModeClick()
    fun onDeeplinkReceived(deeplink: String)
}
