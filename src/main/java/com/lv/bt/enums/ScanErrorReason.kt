/*
 * Reasons a scan could not run, each pairing an integer code with a human-readable message.
 */
package com.lv.bt.enums

enum class ScanErrorReason(val value:Int, val msg: String) {
    BLUETOOTH_PERMISSION_NOT_GRANTED(0, "Bluetooth permission is not granted"),
    LOCATION_PERMISSION_NOT_GRANTED(1, "Location permission is not granted"),
    BLUETOOTH_DISABLE(2, "Bluetooth function is not enabled. (Bluetooth off)"),
    LOCATION_DISABLE(3, "Location function is not enabled. (location-off)"),
    /**
     * UNKNOWN uses -1, outside the 0 to 3 range of the specific reasons.
     */
    UNKNOWN(-1, "Unknown reason")
}
