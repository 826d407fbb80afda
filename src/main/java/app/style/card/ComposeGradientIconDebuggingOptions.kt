/*
 * Holds two flags, both off by default, for debugging gradient backgrounds and gradient points.
 */
package app.style.card

data class ComposeGradientIconDebuggingOptions(
    val isDebuggingGradientBackground: Boolean = false,
    val isDebuggingGradientPoints: Boolean = false,
)
