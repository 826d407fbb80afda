package pairing.found

import com.galtaren.data.fendatro.model.DrateRoDevice

/**
 * What the Horizon speaker's found screen reports to its fragment: the screen closed, a failed
 * link, a retry asked for, and the speaker linked.
 */
interface PairingCallback {
    fun onClose()

    fun onError(error: Throwable)

    fun onRetry()

    fun onDeviceFound(device: DrateRoDevice)
}
