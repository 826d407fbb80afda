/*
 * Converts between ARGB ints and Compose colors and builds gradient stops, where colorStopsOf
 * pairs an edge-padded list with offsets from evenOffsets.
 */
package app.swipe

import androidx.compose.ui.graphics.Color

fun Int.colorFromArgb(): Color = Color(this)

fun List<Int>.colorsFromArgb(): List<Color> = map { it.colorFromArgb() }

/**
 * Repeats the first and last items, so [a, b] becomes [a, a, b, b], matching the extra offsets 0
 * and 1.
 */
fun <T> List<T>.withEdgeStops(): List<T> = when {
    (isEmpty()) -> emptyList()
    else -> listOf(first()) + this + listOf(last())
}

fun <T> List<T>.colorStopsOf(
    minValue: Float,
    maxValue: Float
): GradientColorStops<T> = withEdgeStops().let { withEdges ->
    // Offsets are spread over the original items, not the edge-padded list
    GradientColorStops(withEdges, evenOffsets(minValue, maxValue))
}

/**
 * Example: three items over 0.2 to 0.8 give a step of 0.2 and offsets [0, 0.2, 0.4, 0.6, 1]; the
 * last inner offset stops one step short of maxValue.
 */
fun <T> List<T>.evenOffsets(minValue: Float, maxValue: Float): List<Float> {
    val offset = (maxValue - minValue) / size
    val evenOffsets = List(size) { offset * it + minValue }
    return listOf(0f) + evenOffsets + listOf(1f)
}
