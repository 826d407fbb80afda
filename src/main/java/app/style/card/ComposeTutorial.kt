/*
 * Shows one full-screen tutorial page on the secondary background. An image sits at the top, and a
 * scrollable text column sits below it. The column shows an optional title, the subtitle, an
 * optional tinted icon, and then either a button or a blank spacer. The text column scrolls on its
 * own, so long text never squeezes the image.
 */
package app.style.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.swipe.AppFonts
import app.swipe.Colors

@Composable
fun ComposeTutorial(
    imagePainter: Painter,
    contentDescription: String,
    title: String? = null,
    subTitle: String,
    icon: Painter? = null,
    iconContentDescription: String? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.secondary),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weights 0.8 and 1 split the height, so the image gets about 44% of it (0.8 / 1.8).
        // FillHeight lets a wide image reach past the sides.
        Image(
            painter = imagePainter,
            contentDescription = contentDescription,
            modifier = Modifier
                .weight(.8f)
                .fillMaxWidth(),
            contentScale = ContentScale.FillHeight
        )

        // Horizontal padding applies only to the text column, so the image still spans the full
        // width.
        Column(modifier = Modifier
            .weight(1f)
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())) {

            // Both null and "" skip the title, along with its 16dp bottom gap.
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    textAlign = TextAlign.Center,
                    style = AppFonts.titleStyle
                )
            }

            Text(
                text = subTitle,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppFonts.bodyStyle.copy(
                    color = Colors.surfaceTintAlt
                )
            )

            if (icon != null) {
                // The tint replaces the icon's own colors with Colors.onSurfaceTint.
                Image(
                    painter = icon,
                    contentDescription = iconContentDescription,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(Colors.onSurfaceTint)
                )
            }

            // The button appears only when a callback is given. It always uses the shared tutorial
            // label.
            if (onButtonClick != null) {
                outlineButtonWithHeight(
                    text = stringResource(R.string.tutorial_button_label),
                    modifier = Modifier
                        .padding(horizontal = 48.dp)
                        .padding(top = 26.dp, bottom = 30.dp)
                ) { onButtonClick() }
            } else {
                // Keeps some bottom space when there is no button, so the last text does not touch
                // the screen edge.
                Spacer(modifier = Modifier.height(50.dp))
            }
        }
    }
}
