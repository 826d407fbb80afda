/*
 * Serializable description of one connected device.
 */
package com.galtaren.epv3Data.model

import kotlinx.serialization.Serializable

@Serializable
data class Epv3ConnectedDevice(
    val bleAddress: String,
    val serialNumberLeft: String?,
    val serialNumberRight: String,
    val name: String,
    val productId: String,
    val firmwareVersion: String
) {
    /**
     * Left serial's first six characters; right serial's when left is null or empty.
     */
    val sku: String get() = serialNumberLeft?.take(6)?.ifEmpty { null } ?: serialNumberRight.take(6)
}
