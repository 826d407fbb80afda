package fendatro.details

import com.galtaren.data.fendatro.model.DrateRoDevice

/**
 * Events raised by the speaker details screen. Volume and brightness arrive as plain Ints.
 */
interface SpeakerDetailsCallbacks {
    fun onOpenSettings()
    fun onBackPressed()
    fun onConfirm()
    fun onReset()
    fun onDeviceChanged(device: DrateRoDevice)
    fun onVolumeChanged(volume: Int)
    fun onBrightnessChanged(brightness: Int)
}
