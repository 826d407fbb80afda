/*
 * Describes one firmware update as strings; only forceUpgrade is nullable.
 */
package com.galtaren.data.fendatro.model

import androidx.annotation.Keep

@Keep
data class DrateRoOta(
    val fwVersion: String = "",
    val firmware: String = "",
    val otapackage: String = "",
    val crc32check: String = "",
    val forceUpgrade: String? = ""
)
