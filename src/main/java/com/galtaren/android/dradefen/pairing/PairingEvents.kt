package com.galtaren.android.dradefen.pairing

import com.galtaren.data.dradefen.model.DradeFenDevice

/**
 * Search callbacks. onDeviceFound may fire once per found device between start and stop.
 */
interface PairingEvents {
    fun onClose()
    fun onDeviceFound(dradeFenDevice: DradeFenDevice)
    fun onPairClick()
}
