/*
 * Renders a horizontally scrolling row of LED animation cards, each showing a preview icon and a
 * title, and reports the chosen animation's id through onLedAnimationSelected. Tapping a card logs
 * the choice, animates the row so the tapped card is centred, and calls the callback. The list
 * itself decides which card carries a selected border and which cards are disabled. One
 * LazyListState is shared by the tap handler and by the centring call made after the row on every
 * composition, so both move the same scroll position.
 */
package fendatro.details

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galtaren.data.fendatro.model.SpeakerAnimation
import com.galtaren.data.fendatro.model.SpeakerAnimationId
import app.swipe.Colors
import app.swipe.GradientStyles
import app.swipe.AppFonts
import app.swipe.animateScrollAndCentralizeItem
import app.swipe.centerScrollToSelectedItem
import app.swipe.createEndBrush
import app.fendatro.ui.gradientForLedColor
import app.style.card.composeGradientIconRes
import app.style.card.overlay
import logging.AppLogger
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DrateRoLedAnimations(
    gradientId: Int,
    ledAnimationsList: List<SpeakerAnimation>,
    onLedAnimationSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Collected as Compose state so the selected card's border brush is rebuilt whenever the
    // shared gradient style emits a new value.
    val gradient by GradientStyles.getGradientState().collectAsState()

    AppLogger.log(
        ("ledAnimationsList" to ledAnimationsList).toString()
    )

    // Remembered across recompositions; besides the tap animation it is also centred on the first
    // entry with isSelected, an index that is -1 when no entry is selected.
    val scrollState = rememberLazyListState()
    // Scope tied to this composable, so scroll animations launched from taps are cancelled when it
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    LazyRow(
        modifier = modifier,
        state = scrollState
    ) {
        // The list position drives scrolling, while the callback receives the animation's own id,
        // so the two need not match.
        itemsIndexed(ledAnimationsList) { index, animation ->
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A disabled card gets enabled = false, so taps are ignored, and it also gets the
                // overlay added below; a selected card gets a 1 dp gradient border, others a
                // zero-width one.
                Surface(
                    onClick = {
                        AppLogger.log(
                            "onClick " + ("ledAnimationIndex" to index).toString() + "\n" +
                                ("ledAnimation" to animation).toString()
                        )

                        coroutineScope.launch {
                            // Launched rather than awaited, so onLedAnimationSelected below runs
                            // right away, before the scroll finishes.
                            scrollState.animateScrollAndCentralizeItem(index, coroutineScope)
                        }
                        onLedAnimationSelected(animation.id)
                    },
                    modifier = Modifier
                        .width(142.dp)
                        .height(152.dp)
                        .padding(end = 8.dp),
                    shape = RoundedCornerShape(28.dp),
                    border = if (animation.isSelected)
                        BorderStroke(1.dp, gradient.createEndBrush())
                    else
                        BorderStroke(0.dp, Colors.onSecondary),
                    color = Colors.secondary,
                    enabled = animation.isEnabled
                ) {
                    // The OFF entry shows its preview as a plain image; every other entry draws
                    // the same preview tinted with colours looked up from gradientId, not from the
                    // collected gradient style.
                    if (animation.id == SpeakerAnimationId.OFF.idAnimation) {
                        Image(
                            painter = painterResource(animation.preview),
                            contentDescription = animation.title,
                            modifier = Modifier
                                .padding(16.dp)
                                .drawBehind {
                                    drawRect(color = Colors.onPrimary)
                                }
                        )
                    } else {
                        val colorGradient = gradientForLedColor(gradientId)
                        AppLogger.log(
                            ("gradient.id" to gradientId).toString() + "\n" +
                                ("colorGradient" to colorGradient).toString()
                        )
                        composeGradientIconRes(
                            resId = animation.preview,
                            strokeWidth = colorGradient.gradientRotation,
                            colors = colorGradient.gradientColors,
                            modifier = Modifier
                                .padding(16.dp)
                                .drawBehind {
                                    drawRect(color = Colors.onPrimary)
                                },
                            contentDescription = animation.title
                        )
                    }
                    if (!animation.isEnabled)
                        overlay(
                            overlayContent = LedAnimationsComposables.ledAnimationsLambda1
                        )
                }
                // The title sits under the card, outside the clickable Surface.
                Text(
                    text = animation.title,
                    style = AppFonts.Subtitle.style,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
        }
    }
    // Keeps the currently selected animation centered in the row
    scrollState.centerScrollToSelectedItem(ledAnimationsList.indexOfFirst { it.isSelected })
}
