/*
 * Defines one shared spacing value of 16 dp as a common unit.
 */
package app.swipe

import androidx.compose.ui.unit.dp

object Spacing {
    val spacing = 16.dp
}
