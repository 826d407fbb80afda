/*
 * Fills the available space with a container-colored layer that centers the given content and
 * sends taps on the layer to onDismiss through DebounceClickAction.
 */
package app.style.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.swipe.Colors

@Composable
fun overlay(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    overlayContent: @Composable () -> Unit
) {
    val overlayModifier = modifier
        .background(Colors.primaryContainer)
        .fillMaxSize()
        .composed {
            // Remembered inside composed, so each element using this modifier keeps its own
            // timestamp across recompositions, starting from 0.
            val lastClickTime = remember { mutableLongStateOf(0L) }
            // With indication set to null, taps show no ripple; the remembered interaction source
            // stays the same between recompositions.
            clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClickLabel = null,
                role = null,
                onClick = DebounceClickAction(400L, lastClickTime, onDismiss)
            )
        }
    Box(
        modifier = overlayModifier,
        contentAlignment = Alignment.Center
    ) {
        overlayContent()
    }
}
