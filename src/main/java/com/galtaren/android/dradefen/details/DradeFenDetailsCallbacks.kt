package com.galtaren.android.dradefen.details

/**
 * What the details screen's rows and tutorial ask of its host.
 */
internal interface DradeFenDetailsCallbacks {
    fun onTutorialDismissed()
    fun onHelpClick()
    fun onSettingsClick()
    fun onAudioSourcesClick()
    fun onStereoModeClick()
}
