/*
 * Mutable view state holding whether the unpair request is still running.
 */
package com.galtaren.android.thv3.sharedevices

data class UnregisterShareDeviceViewState(
    var loading: Boolean = false
)
