/*
 * Draws a tutorial page with an image area at the top and a scrolling column below it, which holds
 * a centred subtitle and an optional list of steps. Each step is shown as a labelled circle
 * followed by its text. CustomCircle draws the label, and DradeFenComposeTutorial lays out the
 * page using the image, subtitle and steps passed in by the caller.
 */
package app.dradefen.tutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R

/**
 * Draws a 32dp white circle with a 1dp black border and the label centred inside, in caption
 * style.
 */
@Composable
fun CustomCircle(textContent: String) {
    Box(
        modifier =
            Modifier
                .size(32.dp)
                .background(Color.White, shape = CircleShape)
                .border(1.dp, Color.Black, shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = textContent,
            modifier = Modifier.align(Alignment.Center),
            style = AppFonts.Caption.style,
        )
    }
}


@Composable
fun DradeFenComposeTutorial(
    imagePainter: Painter,
    subTitle: String,
    showConcentric: Boolean = false,
    steps: List<DradeFenComposeTutorialStep>? = null,
) {
    // Utilisation d'une ScrollState
    val scrollState = rememberScrollState()
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Colors.secondary),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Box stacks its children in order, so the concentric-circles drawable, when shown, is
        // painted first and the caller's image is painted over it; both fill the width.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // Display the background image if showConcentric is true
            if (showConcentric) {
                Image(
                    painter = painterResource(id = R.drawable.hkms_stereo_pairing_tuto_concentric_circles),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Fit,
                )
            }

            // Image on top of concentric circles
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Fit,
            )
        }

        // Side padding sits outside the scroll, while the 50dp bottom padding sits inside it and
        // adds empty space after the last step. weight(1f) gives this column the height left below
        // the image, so only the text scrolls.
        Column(
            modifier =
                Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                    )
                    .verticalScroll(scrollState)
                    .padding(bottom = 50.dp)
                    .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = subTitle,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppFonts.Body.style,
            )

            // Circle and text are separate children, so spacedBy puts 24dp between each circle and
            // its text, which with the 16dp top padding makes 40dp. It also puts 24dp between one
            // step's text and the next circle.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null list draws no steps. Each step is unpacked in the data class's field
                // order, title first and then content.
                steps?.forEach { (stepCircleTitle, stepContent) ->
                    // Display the Custom Circle
                    CustomCircle(textContent = stepCircleTitle)
                    Text(
                        text = stepContent,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                        textAlign = TextAlign.Center,
                        style = AppFonts.Body.style,
                    )
                }
            }
        }
    }
}
