/*
 * Draws a full-width, 76dp-tall option row with a leading icon, a title and a trailing icon, and
 * filters its taps. ComposeFooterOptionItem turns the enabled flag into both a color and a guarded
 * callback, then hands both to ComposeFooterOptionItemContent. That function lays out the row and
 * tints both icons with the same color as the title. Every tap passes through a private debouncing
 * modifier that drops clicks arriving less than 400ms after the last accepted one.
 */
package app.style.card

import androidx.compose.material.Text
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.swipe.AppFonts
import app.swipe.Colors
import resources.R

@Composable
fun ComposeFooterOptionItem(
    icon: Int,
    title: String,
    enabled : Boolean,
    onOptionClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A disabled row stays clickable and still shows press feedback; only the wrapper lambda skips
    // the callback, while the grey color signals the state.
    ComposeFooterOptionItemContent(
        icon = icon,
        title = title,
        onOptionClicked = {
            if (enabled) {
                onOptionClicked()
            }
        },
        modifier = modifier,
        color = if (enabled) Colors.black else Colors.surfaceTintAlt
    )
}

@Composable
fun ComposeFooterOptionItemContent(
    @DrawableRes icon: Int,
    title: String,
    onOptionClicked: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = Colors.surfaceTintAlt,
    colorFilter: ColorFilter? = ColorFilter.tint(color)
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(76.dp)
            .debounceClickable(
                onClick = onOptionClicked
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 18.dp),
            colorFilter = colorFilter
        )
        // weight(1f) gives the title all the width left between the icons, which pushes the
        // trailing icon to the row's end.
        Text(
            title,
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f),
            color = color,
            style = AppFonts.Styles.optionTitle
        )
        // fillMaxHeight stretches this icon's bounds to the full 76dp row height.
        Image(
            painter = painterResource(R.drawable.footer_option_trailing_icon),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 10.dp)
                .fillMaxHeight(),
            colorFilter = colorFilter
        )
    }
}

// Ignores clicks that arrive within debounceTime of the last accepted one.
private fun Modifier.debounceClickable(
    debounceTime: Long = 400L,
    onClick: () -> Unit
): Modifier = composed {
    // The interaction source and current indication are read in the outer composed block and
    // passed to clickable, so press feedback uses the ambient indication.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = LocalIndication.current

    composed {
        // The last accepted time is remembered state that starts at 0, so the first tap passes.
        // Example: taps at t, t+300 and t+450ms: the second is dropped (300 < 400), and the third
        // is accepted (450 >= 400), because it is measured from t.
        var lastClickTime by remember { mutableLongStateOf(0L) }

        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = true,
            onClickLabel = null,
            role = null,
            onClick = {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime >= debounceTime) {
                    // Only accepted taps move this timestamp, so dropped taps never extend the
                    // window.
                    lastClickTime = currentTime
                    onClick()
                }
            }
        )
    }
}
