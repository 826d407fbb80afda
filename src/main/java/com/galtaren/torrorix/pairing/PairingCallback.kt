package com.galtaren.torrorix.pairing

/**
 * Listener notified of the outcome of a pairing, confirmed or cancelled.
 */
interface PairingCallback {
    /**
     * Called when the pairing is confirmed
     * */
    fun onConfirmed()

    /**
     * Called when the pairing is cancelled
     * */
    fun onCancelled()
}
