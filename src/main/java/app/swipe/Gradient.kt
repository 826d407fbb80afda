package app.swipe

/**
 * Colors are packed Int values. Equality compares all four fields by value.
 */
data class Gradient(
    val gradientRotation: Float,
    val gradientRotationForBorder: Float,
    val gradientColors: List<Int>,
    val singleToneColor: Int
)
