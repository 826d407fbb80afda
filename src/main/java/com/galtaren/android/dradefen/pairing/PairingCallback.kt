package com.galtaren.android.dradefen.pairing

/**
 * A functional interface, so callers can pass a lambda for onPairClick.
 */
internal fun interface PairingCallback {
    fun onPairClick()
}
