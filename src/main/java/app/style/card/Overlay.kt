package app.style.card

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.extensions.debounceClickable
import app.swipe.Colors

@Composable
fun overlay(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    overlayContent: @Composable () -> Unit
) {
    // A tap anywhere on the full-screen background calls onDismiss without a ripple. Taps within
    // 400 ms of each other are collapsed so one dismissal is not fired twice.
    val overlayModifier = modifier
        .background(Colors.getPrimaryContainer())
        .fillMaxSize()
        .debounceClickable(
            interactionSource = MutableInteractionSource(),
            indication = null,
            enabled = true,
            onClickLabel = null,
            role = null,
            debounceInterval = 400L,
            onClick = onDismiss
        )
    Box(
        modifier = overlayModifier,
        contentAlignment = Alignment.Center
    ) {
        overlayContent()
    }
}
