package app.swipe

import androidx.compose.ui.graphics.Brush

/**
 * Builds the start-gradient brush for this [Gradient].
 *
 * The direction of the linear gradient is computed by [GradientStyles.endpointsForRotation]
 * from [Gradient.gradientRotation].
 *
 * @return A [Brush] object representing the start-gradient effect.
 */
fun Gradient.createStartBrush(): Brush {
    // The default gradient's -45 is not a listed angle, so its start brush runs left to right.
    val (start, end) = GradientStyles.endpointsForRotation(gradientRotation)
    return Brush.linearGradient(
        colors = gradientColors.colorsFromArgb(),
        start = start,
        end = end
    )
}

/**
 * Builds the end-gradient brush for this [Gradient].
 *
 * The direction of the linear gradient is computed by [GradientStyles.endpointsForRotation]
 * from [Gradient.gradientRotationForBorder].
 *
 * @return A [Brush] object representing the end-gradient effect.
 */
fun Gradient.createEndBrush(): Brush {
    // This uses the same colors as the start brush with the border angle. For the default gradient
    // that is 45, a top-left to bottom-right diagonal.
    val (start, end) = GradientStyles.endpointsForRotation(gradientRotationForBorder)
    return Brush.linearGradient(
        colors = gradientColors.colorsFromArgb(),
        start = start,
        end = end
    )
}
