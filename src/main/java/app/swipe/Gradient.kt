package app.swipe

/**
 * Colors are packed Int values. Equality compares all four fields by value.
 */
data class Gradient(
    val gradientRotation: Float,
    val gradientRotationForBorder: Float,
    val gradientColors: List<Int>,
    val singleToneColor: Int
) {
    /** A watch gradient's angles: the app draws it at appAngle, its border at angle. */
    constructor(angle: Int, appAngle: Int, colors: List<Int>, singleToneColor: Int) :
        this(appAngle.toFloat(), angle.toFloat(), colors, singleToneColor)
}
