package com.galtaren.data.thv3.entity

/**
 * Helper class to reference Thv3LocaleRaw (id, watchId)
 */
data class Thv3LocaleRaw(
    val identifier: String,
    val watchIdentifier: String
)
