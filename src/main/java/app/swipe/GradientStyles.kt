package app.swipe

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object GradientStyles {

    /**
     * Both flows hold a value from first access, so collectors never wait for a first setGradient
     * call.
     */
    private val gradientState = MutableStateFlow(defaultGradient())
    private val colorState = MutableStateFlow(Colors.black)

    /**
     * Get Gradient color flow
     * @return [StateFlow] contains gradient color
     */
    fun getGradientState(): StateFlow<Gradient> = gradientState

    /**
     * Get Color flow
     * @return [StateFlow] contains Color
     */
    fun getColorState(): StateFlow<Color> = colorState

    /**
     * Generate default gradients
     * @return [Gradient] default gradient color
     */
    fun defaultGradient(): Gradient {
        val colorInts = listOf(
            Colors.onSurfaceInverse,
            Colors.inverseOnSurface
        ).toArgbInts()
        // singleToneColor is stored as an ARGB Int; setGradient turns it back into a Color.
        val singleInt = Colors.onSurfaceInverse.toArgb()
        return Gradient(
            gradientRotation = -45f,
            gradientRotationForBorder = 45f,
            gradientColors = colorInts,
            singleToneColor = singleInt
        )
    }

    /**
     * Apply a single-tone gradient of [Colors.black].
     */
    fun applyDefaultGradient() {
        // Two identical stops draw a flat black fill through the same gradient path.
        val singleColor = listOf(Colors.black, Colors.black).toArgbInts()
        val singleInt = Colors.black.toArgb()
        setGradient(
            Gradient(
                gradientRotation = 0f,
                gradientRotationForBorder = 0f,
                gradientColors = singleColor,
                singleToneColor = singleInt
            )
        )
    }

    /**
     * Resolves 2D gradient end points based on provided rotation.
     * @param angle The rotation angle in degrees.
     * @return A [Pair] of [Offset] representing the start and end points.
     */
    fun endpointsForRotation(angle: Float): Pair<Offset, Offset> =
        when (angle) {
            // Compose replaces infinite coordinates with the drawn width or height, so these
            // points are box corners. For example, 45 runs from top-left to bottom-right. Only
            // exact multiples of 45 match. Any other angle, including 0, 360 and -45, falls back
            // to left-to-right.
            45f -> Offset.Zero to Offset.Infinite
            90f -> Offset.Zero to Offset(0f, Float.POSITIVE_INFINITY)
            135f -> Offset(Float.POSITIVE_INFINITY, 0f) to Offset(0f, Float.POSITIVE_INFINITY)
            180f -> Offset(Float.POSITIVE_INFINITY, 0f) to Offset.Zero
            225f -> Offset.Infinite to Offset.Zero
            270f -> Offset(0f, Float.POSITIVE_INFINITY) to Offset.Zero
            315f -> Offset(0f, Float.POSITIVE_INFINITY) to Offset(Float.POSITIVE_INFINITY, 0f)
            else -> Offset.Zero to Offset(Float.POSITIVE_INFINITY, 0f)
        }

    /**
     * Three color palette.
     */
    fun threeColorPalette(): List<Color> = listOf(Color.Transparent, Colors.white, Colors.transparentWhite)

    /**
     * Two color palette.
     */
    fun twoColorPalette(): List<Color> = listOf(Colors.white, Colors.transparentWhite)

    /**
     * Sets the gradient configuration and emits the derived single-tone color.
     * @param gradient The gradient configuration.
     * @param singleToneColor Optional color string used instead of the gradient's single-tone color.
     */
    fun setGradient(gradient: Gradient, singleToneColor: String? = null) {
        // parseColor throws IllegalArgumentException for a string it cannot parse. A null string
        // keeps the gradient's own single tone.
        val singleTone: Color? = singleToneColor?.let {
            Color(android.graphics.Color.parseColor(it))
        }
        // colorState is updated first, so a gradientState collector that reads colorState sees the
        // matching color.
        colorState.value = singleTone ?: Color(gradient.singleToneColor)
        gradientState.value = gradient
    }
}
