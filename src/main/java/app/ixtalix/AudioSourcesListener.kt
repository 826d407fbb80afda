package app.ixtalix

import com.galtaren.android.dradefen.details.settings.audiosources.DradeFenAudioSource

/**
 * Selection and removal each pass along the affected audio source.
 */
interface AudioSourcesListener {
    fun showLoading()
    fun hideLoading()
    fun onSourceSelected(source: DradeFenAudioSource)
    fun onSourceRemoved(source: DradeFenAudioSource)
    fun setScanEnabled(scanEnabled: Boolean)
    fun dismiss()
}
