/*
 * Plain holder of four strings: topic, name, gmt and gradient.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class SyncCommHelper(
    val topic: String,
    val name: String,
    val gmt: String,
    val gradient: String
)
