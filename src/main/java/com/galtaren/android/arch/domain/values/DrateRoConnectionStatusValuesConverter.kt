/*
 * Maps the status enum to its string and back. Null passes through both ways, and an unknown
 * string also gives null.
 */
package com.galtaren.android.arch.domain.values

class DrateRoConnectionStatusValuesConverter {

    fun fromDrateRoConnectionStatusValues(
        value: DrateRoConnectionStatusValues?
    ): String? {
        return value?.stringValue
    }

    fun toDrateRoConnectionStatusValues(value: String?):
            DrateRoConnectionStatusValues? {
        return value?.let { DrateRoConnectionStatusValues.fromStringValue(it) }
    }
}
