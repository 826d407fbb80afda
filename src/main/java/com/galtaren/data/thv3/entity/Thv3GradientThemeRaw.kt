package com.galtaren.data.thv3.entity

/**
 * Class that holds the name and the color stops of a gradient theme
 */
data class Thv3GradientThemeRaw(
    val name: String,
    val values: List<Thv3GradientThemeRawValue>
)
