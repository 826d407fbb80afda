/*
 * Shows speaker gradients as a horizontally scrolling row of cards, each with a gradient icon and
 * title, and reports taps by gradient id. One LazyListState is shared by two scroll calls: the
 * click handler, which scrolls the tapped card toward the centre, and the call after the row,
 * which centres the card marked selected on each composition. The screen keeps no selection of its
 * own and reads it only from each item's isSelected flag, so the caller must pass an updated list
 * for the highlight to move.
 */
package fendatro.details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import app.fendatro.ui.gradientForLedColor
import app.style.card.composeGradientIconRes
import app.swipe.AppFonts
import app.swipe.GradientStyles
import app.swipe.animateScrollAndCentralizeItem
import app.swipe.centerScrollToSelectedItem
import app.swipe.createEndBrush
import logging.AppLogger
import com.galtaren.android.R
import com.galtaren.data.fendatro.model.SpeakerGradient
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DrateRoDetailsGradientsScreen(
    gradientsList: List<SpeakerGradient>,
    onGradientSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    drawableRes: Int = R.drawable.horizon_speaker_gradient_white
) {
    // Collected as state so that a change in the gradient style recomposes the screen and redraws
    // the selected card's border brush.
    val gradientState = GradientStyles.getGradientState().collectAsState()

    AppLogger.log("${"gradientsList" to gradientsList}")

    // Remembered across recompositions, so the scroll on tap and the centring at the end both act
    // on this one state.
    val lazyListState = rememberLazyListState()
    // Coroutines launched from this scope are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()


    LazyRow(
        state = lazyListState,
        modifier = modifier,
    ) {
        itemsIndexed(gradientsList) { gradientIndex, gradient ->


            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,

                ) {

                // The end padding sits inside the fixed width, so each card shows as 134dp by
                // 152dp with an 8dp gap before the next card.
                Surface(
                    shape = RoundedCornerShape(28.dp),
                    modifier = Modifier
                        .width(142.dp)
                        .height(152.dp)
                        .padding(end = 8.dp),
                    color = app.swipe.Colors.secondary,

                    border = if (gradient.isSelected) {
                        // Only an item whose isSelected is true gets a visible 1dp outline; every
                        // other item gets a zero-width stroke.
                        BorderStroke(1.dp, gradientState.value.createEndBrush())
                    } else {
                        BorderStroke(0.dp, app.swipe.Colors.onSecondary)
                    },

                    onClick = {
                        AppLogger.log(
                            "onClick ${"gradientIndex" to gradientIndex}\n${"gradient" to gradient}"
                        )
                        coroutineScope.launch {
                            // The scroll runs in its own coroutine, so onGradientSelected below
                            // fires at once without waiting for it. It receives gradient.id, not
                            // gradientIndex; the two match only while ids equal list positions, as
                            // they do in SpeakerGradients.
                            lazyListState.animateScrollAndCentralizeItem(
                                gradientIndex,
                                coroutineScope
                            )
                        }

                        onGradientSelected(gradient.id)
                    },

                    ) {
                    // Colours and rotation are looked up by the gradient's id, not by its position
                    // in the row.
                    val colorGradient =
                        gradientForLedColor(gradient.id )
                    AppLogger.log(
                        "${"gradient.id" to gradient.id}\n${"colorGradient" to colorGradient}"
                    )

                    // The Surface border alone shows the selection.
                    composeGradientIconRes(
                        resId = drawableRes,
                        strokeWidth = colorGradient.gradientRotation,
                        colors = colorGradient.gradientColors,
                        modifier = Modifier
                            .padding(16.dp)
                            .drawBehind {
                                // With no radius given, the circle is centred and takes half the
                                // smaller side of the padded icon area, drawn behind the icon as a
                                // backdrop.
                                drawCircle(
                                    color = app.swipe.Colors.onPrimary
                                )
                            },
                        contentDescription = gradient.title,
                    )
                }

                Text(
                    text = gradient.title,
                    modifier = Modifier.padding(top = 8.dp),
                    style = AppFonts.Title.style
                )

            }
        }
    }

    // Bring the currently selected gradient into the middle of the row
    val index = gradientsList.indexOfFirst { it.isSelected }
        // Called directly in the composable body, so it runs on every recomposition. When no item
        // is selected, indexOfFirst returns -1 and that value is passed on.
        lazyListState.centerScrollToSelectedItem(index)
}
