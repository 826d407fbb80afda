/*
 * Describes what a card shows on its right side: a text value with an optional arrow, an icon, a
 * switch, a radio, or nothing.
 */
package app.style.card

import androidx.compose.ui.graphics.painter.Painter

sealed class CardRight {
    /**
     * Both fields have defaults, so RightValue() means no text with the arrow shown.
     */
    data class RightValue(val cardRightValue: String? = null, val hasArrow: Boolean = true) : CardRight()

    data class RightIcon(val cardRightIcon: Painter) : CardRight()

    data object Switch : CardRight()
    data object Radio : CardRight()

    data object None : CardRight()
}
