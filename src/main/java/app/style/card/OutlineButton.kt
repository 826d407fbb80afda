/*
 * Draws a pill-shaped, transparent button outlined in one color with centred text, plus a
 * full-width variant at least 56dp tall built on it. Each click passes through a
 * DebounceClickAction with its own remembered last-click time, so taps within 400ms of an accepted
 * one are dropped. Disabling the button blocks clicks and halves its opacity.
 */
package app.style.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.swipe.Colors
import app.swipe.AppFonts

/**
 * The border uses color, but the text takes its color from style; if that color is unspecified,
 * Material Text falls back to the content color, which is transparent here.
 */
@Composable
fun outlineButton(
                text: String,
                modifier: Modifier = Modifier,
                color: Color = Colors.onPrimaryContainer,
                style: TextStyle = AppFonts.Button.regular,
                textAlign: TextAlign = TextAlign.Center,
                textModifier: Modifier = Modifier,
                enabled: Boolean = true,
                onClick: () -> Unit = NoOpAction,
) {
    // Remembered once per button and handed to clickable, which reports presses into it for the
    // indication.
    val interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() }
    val indication = androidx.compose.foundation.LocalIndication.current
    // When disabled, the border's halved color alpha is multiplied again by the whole-surface
    // alpha, leaving it about a quarter opaque.
    Surface(
                    modifier =
                                    modifier
                                                    .composed {
                                                        // Starts at 0, so the first click passes; clicks at
                                                        // 1000ms and 1300ms keep only the first (300 < 400),
                                                        // while one at 1450ms goes through.
                                                        val lastClickTime = remember { mutableLongStateOf(0L) }
                                                        // With enabled false, clickable ignores input, so
                                                        // the debounce never runs.
                                                        clickable(
                                                                interactionSource = interactionSource,
                                                                indication = indication,
                                                                enabled = enabled,
                                                                onClick =
                                                                                DebounceClickAction(
                                                                                                400L,
                                                                                                lastClickTime,
                                                                                                onClick
                                                                                ),
                                                        )
                                                    }
                                                    .alpha(if (enabled) 1f else 0.5f),
                    shape = RoundedCornerShape(50),
                    color = Color.Transparent,
                    contentColor = Color.Transparent,
                    border =
                                    androidx.compose.foundation.BorderStroke(
                                                    1.dp,
                                                    color.copy(alpha = if (enabled) 1f else 0.5f)
                                    ),
                    elevation = 0.dp
    ) {
        // Material Surface passes its minimum size down to this Box, so under a 56dp minimum
        // height the text stays centred.
        Box(contentAlignment = Alignment.Center) {
            Text(
                            text = text,
                            modifier = textModifier,
                            textAlign = textAlign,
                            style = style
            )
        }
    }
}

/**
 * Only color and textAlign are not exposed, so they keep outlineButton's defaults.
 */
@Composable
fun outlineButtonWithHeight(
                text: String,
                modifier: Modifier = Modifier,
                style: TextStyle = AppFonts.Button.regular,
                textModifier: Modifier = Modifier,
                enabled: Boolean = true,
                onClick: () -> Unit = NoOpWithHeightAction,
) {
    // Caller modifiers come first, so a fixed width they set bounds what fillMaxWidth fills.
    outlineButton(
                    text = text,
                    modifier = modifier.fillMaxWidth().heightIn(min = 56.dp),
                    style = style,
                    textModifier = textModifier,
                    enabled = enabled,
                    onClick = onClick
    )
}
