/*
 * Converts a list of Compose colors into packed ARGB integers, one per color.
 */
package app.swipe

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

fun List<Color>.toArgbInts(): List<Int> = map { it.toArgb() }
