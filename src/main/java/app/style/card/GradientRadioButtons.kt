/*
 * Draws a circular radio control whose inner dot is painted with a gradient when checked and with
 * a flat surface color when not. GradientRadioButton builds the toggleable circle from the
 * gradient it is given. GradientRadioButtonWithDynamicGradient reads the gradient from a shared
 * state and passes it through, so checked dots repaint when that state changes. The caller owns
 * the selection and must update `checked` from onCheckedChange.
 */
package app.style.card

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.swipe.Colors
import app.swipe.Gradient
import app.swipe.GradientStyles
import app.swipe.colorStopsOf
import app.swipe.colorFromArgb
import app.swipe.colorsFromArgb

// Radio button filled with the gradient when checked and with a flat color otherwise
@Composable
fun GradientRadioButton(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    gradient: Gradient = GradientStyles.defaultGradient(),
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    val colors = Colors
    // The outer circle is transparent, so the 32dp size only sets the touch area, and the visible
    // dot is 32 - 2*6 = 20dp after the padding.
    val backgroundColor = colors.transparent
    // Ripple indication is turned off, so a press shows no visual feedback. Role.RadioButton tells
    // accessibility services how to announce the control.
    Box(
        modifier = modifier
            .toggleable(
                value = checked,
                onValueChange = onCheckedChange,
                enabled = enabled,

                role = Role.RadioButton,
                indication = null,
                interactionSource = interactionSource
            )
            .size(32.dp)
            .background(backgroundColor, CircleShape)
            .padding(6.dp)
            .background(
                brush = if (checked) {
                    // Only exactly two colors take this branch. Any other count, including one,
                    // goes to the stop-based path below.
                    if (gradient.gradientColors.size == 2) {
                        // Without explicit start and end, Compose draws the gradient diagonally
                        // across the bounds, so the gradient rotation is not used here.
                        Brush.linearGradient(colors = gradient.gradientColors.colorsFromArgb())
                    } else {
                        val (colorsOfStops, stops) = gradient.gradientColors.colorStopsOf(0.25f, 0.75f)
                        val (start, end) = GradientStyles.endpointsForRotation(gradient.gradientRotationForBorder)
                        // Each stop is paired with the color at the same index, so colorsOfStops
                        // must have at least as many entries as stops.
                        Brush.linearGradient(*stops.mapIndexed { index, stop -> stop to colorsOfStops[index].colorFromArgb() }.toTypedArray(), start = start, end = end)
                    }
                } else {
                    // Two identical colors give a flat fill while keeping the value a Brush, so
                    // both branches have the same type.
                    Brush.linearGradient(listOf(colors.surfaceContainerHigh, colors.surfaceContainerHigh))
                },
                shape = CircleShape
            )
    )

}

// Radio button that follows the current gradient state
@Composable
fun GradientRadioButtonWithDynamicGradient(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // collectAsState recomposes this function whenever the shared gradient state changes.
    val gradient by GradientStyles.getGradientState().collectAsState()
    GradientRadioButton(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        gradient = gradient,
        interactionSource = interactionSource
    )
}
