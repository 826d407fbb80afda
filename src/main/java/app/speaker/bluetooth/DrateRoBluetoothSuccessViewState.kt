/*
 * Holds a mutable loading flag for a view; it starts as false.
 */
package app.speaker.bluetooth

data class DrateRoBluetoothSuccessViewState(
    var loading: Boolean = false,
)
