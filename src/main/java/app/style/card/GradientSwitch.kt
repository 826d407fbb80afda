/*
 * Draws a small switch: a pill-shaped track with a circular thumb that sits at the left or right
 * end and is filled with a two-colour gradient when on. Taps go through toggleable, and drags go
 * through a swipeable state anchored at 0 and at the track offset in pixels. Two effects keep that
 * swipe state and the caller's checked value in step. The thumb's visible position is animated
 * from checked alone, so the thumb only moves once the caller passes back the new value.
 */
package app.style.card

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import app.swipe.Colors
import app.swipe.GradientStyles

private val SWITCH_WIDTH = Dp(34f)

private val SWITCH_HEIGHT = Dp(20f)

private val THUMB_PADDING = Dp(2f)

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ComposeGradientSwitch(
    checked: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit) = NoOpBooleanLambda,
    width: Dp = SWITCH_WIDTH,
    thumbOffset: Dp = ThumbOffset,
    height: Dp = SWITCH_HEIGHT,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // The swipe distance always uses the fixed track offset
    val thumbPx = with(density) {
        ThumbOffset.toPx()
    }
    // Starts at the caller's value and animates to an anchor with the 100 ms tween.
    // TrueBooleanMapper lets every settle go through.
    val swipeableState = rememberSwipeableState(checked, thumbAnimationSpec, TrueBooleanMapper)
    // Snaps the swipe state without animation whenever the caller changes checked, so the anchor
    // matches before the next drag.
    LaunchedEffect(checked) {
        swipeableState.snapTo(checked)
    }
    // Runs each time the swipe state settles on a new value. It reports only values that differ
    // from checked, so the snap from the effect above is not sent back to the caller.
    LaunchedEffect(swipeableState.currentValue) {
        if (swipeableState.currentValue != checked) onCheckedChange(swipeableState.currentValue)
    }
    // A tap passes the opposite of checked to onCheckedChange, and no ripple is drawn because
    // indication is null.
    val toggleable = Modifier.toggleable(
        value = checked,
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        role = Role.Switch,
        onValueChange = onCheckedChange,
    )
    // Offset 0 px means off and thumbPx means on. With the half threshold, a slow drag past 7 dp
    // at the default size settles on the far anchor.
    val swipable = modifier.then(toggleable).swipeable(
        state = swipeableState,
        anchors = mapOf(0f to false, thumbPx to true),
        orientation = Orientation.Horizontal,
        enabled = enabled,
        reverseDirection = false,
        interactionSource = interactionSource,
        thresholds = SwitchSpecFactory,
        resistance = null,
    )
    // Bias -1 is the left end and 1 the right end.
    val alignment = animateAlignmentAsState(if (checked) 1f else -1f)
    // Fixed at 34 by 20 dp inside 2 dp of padding, centred in whatever space the caller gives.
    Box(
        modifier = swipable.wrapContentSize(Alignment.Center).padding(THUMB_PADDING).size(SwitchWidth, SwitchHeight),
        contentAlignment = Alignment.Center,
    ) {
        // The default thumbOffset gives a track 14 dp tall with a 7 dp radius, which forms a pill.
        // Clip comes before background, so the fill is rounded.
        Box(
            modifier = Modifier.fillMaxWidth().height(thumbOffset).clip(
                RoundedCornerShape(thumbOffset / 2),
            ).background(Colors.surfaceDim),
        )
        Box(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            contentAlignment = alignment.readAlignment(),
        ) {
            // The thumb is a square of side height, 20 dp by default, so it overlaps the shorter
            // track.
            Surface(
                modifier = Modifier.size(height).drawWithContent {
                        drawContent()
                        // The circle is drawn after the content, so it covers the surface's own
                        // fill.
                        if (checked) {
                            drawCircle(brush = Brush.linearGradient(GradientStyles.twoColorPalette()))
                        } else {
                            drawCircle(color = Colors.surfaceBright)
                        }
                    },
                shape = CircleShape,
            ) {
            }
        }
    }
}

@Composable
private fun animateAlignmentAsState(target: Float): State<BiasAlignment> {
    // Uses the default animation spec rather than thumbAnimationSpec.
    val animatedState = animateFloatAsState(targetValue = target)
    // A vertical bias of 0 keeps the thumb vertically centred.
    return derivedStateOf { BiasAlignment(animatedState.readThumbOffset(), 0f) }
}

private fun State<BiasAlignment>.readAlignment(): BiasAlignment {
    return value
}

private fun State<Float>.readThumbOffset(): Float {
    return value
}

/**
 * The default drag distance and track height: 34 dp minus 20 dp gives 14 dp.
 */
private val ThumbOffset = SWITCH_WIDTH - SWITCH_HEIGHT

private val SwitchWidth = SWITCH_WIDTH

private val SwitchHeight = SWITCH_HEIGHT

private val thumbAnimationSpec = tween<Float>(durationMillis = 100)
