/*
 * Models what a card shows on its right side: a value text with an optional arrow, an icon
 * painter, or the Radio, Switch or None markers.
 */
package app.style.card

import androidx.compose.ui.graphics.painter.Painter

sealed class CardRightContent {
  /**
   * Both fields have defaults, so RightValue() alone means no value text with an arrow.
   */
  data class RightValue(
      val cardRightValue: String? = null,
      val hasArrow: Boolean = true,
  ) : CardRightContent()

  data class RightIcon(val cardRightIcon: Painter) : CardRightContent()

  data object Radio : CardRightContent() {
    override fun toString(): String = "Radio"
  }

  data object Switch : CardRightContent() {
    override fun toString(): String = "Switch"
  }

  data object None : CardRightContent() {
    override fun toString(): String = "None"
  }
}
