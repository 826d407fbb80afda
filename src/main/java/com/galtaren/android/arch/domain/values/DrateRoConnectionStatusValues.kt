/*
 * Connection states, each with a string form. WAITING_FOR_STATUS uses "WAITING" rather than its
 * own name, so look states up by stringValue, not by enum name.
 */
package com.galtaren.android.arch.domain.values

enum class DrateRoConnectionStatusValues(val stringValue: String) {
    CONNECTED_BLUETOOTH("CONNECTED_BLUETOOTH"),

    CONNECTED_WIFI("CONNECTED_WIFI"),

    CONNECTABLE("CONNECTABLE"),

    // Waiting for the status
    WAITING_FOR_STATUS("WAITING"),

    // Horizon Speaker has no connection
    DISCONNECTED("DISCONNECTED");

    companion object {
        fun fromStringValue(stringValue: String): DrateRoConnectionStatusValues? {
            // This is a linear search, and it returns null when no string matches.
            return values().firstOrNull { it.stringValue == stringValue }
        }
    }
}
