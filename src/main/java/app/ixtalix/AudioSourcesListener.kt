package app.ixtalix

import com.galtaren.android.dradefen.details.settings.audiosources.DradeFenAudioSource

/**
 * Deletion and state changes each pass along the affected audio source.
 */
interface AudioSourcesListener {
    fun showAutomaticSwitchInfo()
    fun toggleMenuMode()
    fun deletePairedDevice(source: DradeFenAudioSource)
    fun changeStateOfDevice(source: DradeFenAudioSource)
    fun setMultiPointAutoState(enabled: Boolean)
    fun dismiss()
}
