/*
 * Immutable snapshot of a device's connection, availability, pairing, charging, name, stereo and
 * battery status.
 */
package com.galtaren.android.dradefen

data class DradeFenState(
    val isConnected: Boolean,
    val isAvailable: Boolean,
    val isPairing: Boolean,
    val isCharging: Boolean,
    val deviceName: String?,
    val stereoInfo: DradeFenSharedViewModel.DradeFenStereoState?,
    val batteryLevel: Int?,
)
