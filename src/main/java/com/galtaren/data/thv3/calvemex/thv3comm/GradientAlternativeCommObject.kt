/*
 * Pairs a required topic string with a required gradient string; neither has a default.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class GradientAlternativeCommObject (
    val topic: String,
    val gradient: String
)
