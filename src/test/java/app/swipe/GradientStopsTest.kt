/*
 * Checks colorStopsOf, which turns a list of colors and two offsets into gradient colors and their
 * stop positions.
 */
package app.swipe

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class GradientStopsTest {

    @Test
    fun colorStopsOfRepeatsEdgeColorsAndSpreadsOffsetsBelowMax() {
        val (colors, stops) = listOf(1, 2, 3).colorStopsOf(0.2f, 0.8f)

        // Three colors with 0.2 and 0.8 give five: edge colors repeated at 0 and 1, inner stops
        // 0.2, 0.4, 0.6.
        assertEquals(listOf(1, 1, 2, 3, 3), colors)
        assertArrayEquals(floatArrayOf(0f, 0.2f, 0.4f, 0.6f, 1f), stops.toFloatArray(), 1e-6f)
    }

    @Test
    fun colorStopsOfEmptyListHasNoColors() {
        assertEquals(emptyList<Int>(), emptyList<Int>().colorStopsOf(0f, 1f).colors)
    }
}
