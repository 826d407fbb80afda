/*
 * Marks whether a Bluetooth scan is running or not.
 */
package app.bluetooth.status

enum class ScanState {
    SCANNING,
    NOT_SCAN
}
