package fendatro.details

import com.galtaren.data.fendatro.model.DrateRoDevice

/**
 * Events raised by the speaker details screen. LED animation and gradient ids arrive as plain Ints.
 */
interface SpeakerDetailsCallbacks {
    fun onMyHomeClicked()
    fun onProfileClicked()
    fun onSettingsClicked()
    fun onHelpClicked()
    fun onWifiClicked(device: DrateRoDevice)
    fun onLedAnimationSelected(ledAnimation: Int)
    fun onGradientSelected(gradientId: Int)
}
