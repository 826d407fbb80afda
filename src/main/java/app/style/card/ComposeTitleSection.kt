/*
 * Draws a one-line title row whose text takes all spare width, with an optional trailing icon that
 * is the only tap target. Taps on the icon pass through a 400 ms throttle before reaching onClick,
 * so rapid repeats call the callback at most once per window.
 */
package app.style.card

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.R
import app.swipe.AppFonts

/**
 * The caller's modifier applies to the whole row, and onClick can only be reached when showIcon is
 * true.
 */
@Composable
fun ComposeTitleSection(
    modifier: Modifier = Modifier,
    titleSection: String,
    textStyle: TextStyle = AppFonts.Title.style,
    showIcon: Boolean = false,
    @DrawableRes iconId: Int = R.drawable.ic_title_section,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // As the only weighted child, the text gets all the width left after the unweighted icon,
        // so the weight's value itself has no effect here.
        Text(
            text = titleSection,
            modifier = Modifier.weight(9f),
            style = textStyle,
        )

        if (showIcon) {
            Image(
                painter = painterResource(iconId),
                contentDescription = stringResource(R.string.title_section_icon_description),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(24.dp)
                    .composed {
                        // Remembered in the outer composed block so the same interaction source
                        // and indication feed the clickable across recompositions.
                        val interactionSource = remember { MutableInteractionSource() }
                        val indication = LocalIndication.current
                        composed {
                            // Starts at 0, so the first tap always passes. This state lives with
                            // the icon and resets if the icon leaves composition.
                            var lastClickTime by remember { mutableLongStateOf(0L) }
                            clickable(
                                interactionSource = interactionSource,
                                indication = indication,
                                enabled = true,
                                onClickLabel = null,
                                role = null,
                            ) {
                                // Ignore clicks that arrive within 400 ms of the last accepted one
                                val currentTimeMillis = System.currentTimeMillis()
                                // A tap at 1300 after one accepted at 1000 is dropped (300 < 400);
                                // a tap at 1400 passes.
                                if (currentTimeMillis - lastClickTime < 400L) {
                                    return@clickable
                                }
                                // Only accepted taps move the window, so steady tapping every 300
                                // ms still fires every other tap.
                                lastClickTime = currentTimeMillis
                                onClick()
                            }
                        }
                    },
                contentScale = ContentScale.Fit,
            )
        }
    }
}
