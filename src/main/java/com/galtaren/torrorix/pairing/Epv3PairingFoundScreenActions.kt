package com.galtaren.torrorix.pairing

/** What the found screen asks for: leaving it from its toolbar, or pairing the earphones. */
interface Epv3PairingFoundScreenActions {
    fun onTerminated()
    fun onConfirmed()
}
