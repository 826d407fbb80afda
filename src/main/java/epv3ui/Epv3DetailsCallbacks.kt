package epv3ui

import com.galtaren.epv3Data.model.Epv3NoiseControl

/** What the details screen's own controls ask for. */
interface Epv3DetailsCallbacks {
    fun onStopPingMyEarphones()
    fun onStartPingMyEarphones()
    fun onSettingsClicked()
    fun hidePingMyEarphones()
    fun showPingMyEarphones()
    fun onAudioSourcesClicked()
    fun onNoiseControlItemClicked(epv3NoiseControl: Epv3NoiseControl)
}
