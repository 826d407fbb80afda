/*
 * Represents a pairing attempt as one of four states: connecting, idle, failed with its cause, or
 * connected to a device.
 */
package com.galtaren.android.fendatro.pairing.found

import com.galtaren.data.fendatro.model.DrateRoDevice

sealed interface PairingState {
    data object Connecting : PairingState
    data object Idle : PairingState
    data class Error(val error: Throwable) : PairingState
    data class Connected(val drateRoDevice: DrateRoDevice) : PairingState
}
