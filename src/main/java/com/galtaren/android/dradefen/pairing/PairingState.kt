/*
 * Pairing screen states, of which only Connected carries the connected device.
 */
package com.galtaren.android.dradefen.pairing

import com.galtaren.data.dradefen.model.DradeFenDevice

internal sealed interface PairingState {

    data object Idle : PairingState
    data object Connecting : PairingState

    data class Connected(val dradeFenDevice: DradeFenDevice) : PairingState
}
