/*
 * Firmware record, serializable through both kotlinx.serialization and java.io.Serializable.
 */
package com.galtaren.epv3Data.model

import kotlinx.serialization.Serializable

@Serializable
data class Epv3Firmware(
    val newVersion: String,
    val crc32: String,
    val binUrl: String
): java.io.Serializable
