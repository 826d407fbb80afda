package com.galtaren.android.dradefen.pairing

/** The privacy policy question of the pairing: [show] runs onPositive once accepted, onNegative otherwise. */
fun interface PrivacyDialog {
    fun show(onPositive: () -> Unit, onNegative: () -> Unit)
}

/** Ends the pairing without a speaker. */
fun interface PairingController {
    fun cancel()
}
