/*
 * Names the device info fields the watch reports and maps each one to its string key, some of
 * which contain spaces; fromWatchId reverses the mapping and returns null for any key it does not
 * know.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3InfoField {
    NAME, MODEL_NAME, SERIAL_NUMBER, FIRMWARE_VERSION, SKU, MAC, BACK_COVER_SN;

    fun watchId() = when (this) {
        NAME -> "name"
        MODEL_NAME -> "model name"
        SERIAL_NUMBER -> "serial number"
        FIRMWARE_VERSION -> "firmware version"
        SKU -> "sku"
        MAC -> "mac"
        BACK_COVER_SN -> "back cover sn"
    }

    companion object {

        fun fromWatchId(value: String): Thv3InfoField? {
            values().forEach {
                if (it.watchId() == value) return it
            }
            return null
        }
    }
}
