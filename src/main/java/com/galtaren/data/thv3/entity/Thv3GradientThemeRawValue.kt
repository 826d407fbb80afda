/*
 * Holds one gradient color stop: its position and color string.
 */
package com.galtaren.data.thv3.entity

data class Thv3GradientThemeRawValue(
    val position: Double,
    val color: String
)
