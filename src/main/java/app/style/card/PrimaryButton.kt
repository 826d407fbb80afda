/*
 * Draws the app's main call-to-action button. The fill comes from GradientStyles, read as state,
 * so the button redraws whenever that gradient changes. Taps pass through DebounceClickAction
 * together with a remembered time of the last accepted tap.
 */
package app.style.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.swipe.AppFonts
import app.swipe.GradientStyles
import app.swipe.createStartBrush

/**
 * Full-width pill filled with the current gradient, at least 56 dp tall. Like [outlineButton],
 * taps within 400 ms of the last accepted tap are dropped, and a disabled button is drawn at half
 * opacity and takes no taps.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppFonts.Button.buttonStyle,
    textModifier: Modifier = Modifier.padding(horizontal = 24.dp),
    enabled: Boolean = true,
    onClick: () -> Unit = NoOpAction,
) {
    // collectAsState subscribes to the gradient state, so each new gradient recomposes the button
    // with a new brush.
    val gradient by GradientStyles.getGradientState().collectAsState()
    // The tap time is remembered per button, so the debounce window holds across recompositions.
    // It starts at 0, so the first tap goes through.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // clip comes before background and clickable, so both the gradient and the tap area take the
    // pill shape; a 50 percent corner radius makes the ends fully round. alpha also dims the
    // gradient when the button is disabled.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clip(RoundedCornerShape(50))
            .alpha(if (enabled) 1f else 0.5f)
            .background(gradient.createStartBrush())
            .clickable(enabled = enabled, onClick = DebounceClickAction(400L, lastClickTime, onClick)),
        contentAlignment = Alignment.Center,
    ) {
        // With empty text, as GenericModalBottomSheet passes while loading, the Box still keeps
        // its 56 dp minimum height.
        Text(
            text = text,
            style = textStyle,
            textAlign = TextAlign.Center,
            modifier = textModifier,
        )
    }
}
