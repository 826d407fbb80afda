package com.galtaren.android.dradefen.pairing

import com.galtaren.data.dradefen.model.DradeFenDevice

/**
 * Pairing screen callbacks. onDeviceFound may fire once per found device.
 */
interface PairingEvents {
    fun onClose()
    fun onDeviceFound(dradeFenDevice: DradeFenDevice)
    fun onPairClick()
}
