/*
 * Data sources with integer codes: 1 is Bluetooth and 2 is Wi-Fi.
 */
package com.galtaren.android.arch.domain.values

enum class DrateRoSourcesValues(val intValue: Int) {
    SOURCE_BLUETOOTH(1),
    SOURCE_WIFI(2)
}
