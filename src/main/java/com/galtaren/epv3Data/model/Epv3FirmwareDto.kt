/*
 * Same three fields as Epv3Firmware, but each may be null.
 */
package com.galtaren.epv3Data.model

data class Epv3FirmwareDto(
    val newVersion: String?,
    val crc32: String?,
    val binUrl: String?
)
