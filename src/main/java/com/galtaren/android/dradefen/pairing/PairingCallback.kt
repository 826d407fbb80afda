package com.galtaren.android.dradefen.pairing

/**
 * A functional interface, so callers can pass a lambda for onComplete.
 */
internal fun interface PairingCallback {
    fun onComplete()
}
