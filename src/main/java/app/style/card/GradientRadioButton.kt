/*
 * Draws a radio button as a 32 dp circle: a surface-colored ring around an inner disc filled with
 * the two-color gradient when checked, or flat surfaceBright when not. Tapping calls
 * onCheckedChange with the new state, and no press indication is drawn.
 */
package app.style.card

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.swipe.Colors
import app.swipe.GradientStyles

/**
 * @param onCheckedChange callback that is called with the new checked state when the radio button is toggled.
 */
@Composable
fun gradientRadioButton(checked: Boolean = false,
                        enabled: Boolean = true,
                        onCheckedChange: (Boolean) -> Unit ={ },
                        interactionSource: MutableInteractionSource=androidx.compose.runtime.remember {
                          MutableInteractionSource() },
                        modifier: Modifier=Modifier){
  val shape = CircleShape
  // Modifier order matters here: the first background fills all 32 dp, then the 4 dp padding
  // shrinks the area so the second background paints only the inner 24 dp disc.
  Spacer(
    modifier
      .toggleable(
        value = checked,
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        role = Role.RadioButton,
        onValueChange = onCheckedChange
      )
      .size(32.dp)
      .background(Colors.surface, shape)
      .padding(4.dp)
      .background(
        brush = if (checked) {
          Brush.linearGradient(GradientStyles.twoColorPalette().toList())
        } else {
          // Two equal color stops give a solid fill, so both branches can pass a brush to the same
          // background call.
          Brush.linearGradient(listOf(Colors.surfaceBright, Colors.surfaceBright))
        },
        shape = shape,
      ))
}
