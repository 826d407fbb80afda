/*
 * Lists the Bluetooth and location states that a status can report.
 */
package app.bluetooth.status

enum class BluetoothState {
    NOT_SUPPORT,
    ENABLE,
    DISABLE,
    LOCATION_ENABLE,
    LOCATION_DISABLE
}
