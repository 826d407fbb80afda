/*
 * Pairs a topic string with a language string, both required.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class ConnectCommObject(
    val topic: String,
    val language: String,
)
