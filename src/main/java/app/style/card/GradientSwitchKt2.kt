/*
 * Draws an on/off switch as a pill-shaped track with a thumb image, filling the track with a
 * gradient when checked and a flat tertiary colour when not. GradientSwitch accepts both taps,
 * through toggleable, and horizontal drags, through a swipeable state that two effects keep in
 * step with checked in both directions. The thumb's position comes from an animated bias that
 * follows checked rather than the drag offset. DynamicGradientSwitch collects the current gradient
 * from GradientStyles and hands it to GradientSwitch.
 */
package app.style.card

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.swipe.Colors
import app.swipe.Gradient
import app.swipe.GradientStyles
import app.swipe.colorsFromArgb

private val TrackHeight = 32.dp

/**
 * Serves as the switch's whole width in size(thumbSize, trackHeight) and, in pixels, as the
 * checked drag anchor.
 */
private val ThumbSize = 56.dp

/**
 * Keeps the thumb inset from both ends of the track.
 */
private val ThumbPadding = 3.dp

/**
 * 100 ms tween the swipe state uses when it settles or animates between anchors.
 */
private val SwitchAnimationSpec = TweenSpec<Float>(100)

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GradientSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit = {},
    thumbSize: Dp = ThumbSize,
    gradient: Gradient = GradientStyles.defaultGradient(),
    trackHeight: Dp = TrackHeight,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {

    // Pixel distance of the checked anchor; at density 2 the default 56.dp gives 112f.
    val thumbPxSize = with(LocalDensity.current) { thumbSize.toPx() }

    // The initial value is taken from checked only on first composition; later changes arrive
    // through the effect below.
    val switchTransition: SwipeableState<Boolean> =
        rememberSwipeableState(checked, SwitchAnimationSpec) {
            // Every proposed state change is accepted.
            true
        }

    // A settled drag reports its new value, and an outside change of checked moves the swipe state.
    LaunchedEffect(switchTransition.currentValue) {
        // After a snap triggered by checked, currentValue already equals checked, so the snap is
        // not echoed back as a callback.
        if (switchTransition.currentValue != checked) onCheckedChange(switchTransition.currentValue)
    }
    LaunchedEffect(checked) {
        // snapTo jumps without animation, so an external toggle moves the swipe state instantly.
        if (switchTransition.currentValue != checked) switchTransition.snapTo(checked)
    }

    // The tap path reports !checked through onCheckedChange; it has no ripple and shares
    // interactionSource with the drag.
    val toggleableModifier = Modifier.toggleable(
        value = checked,
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        role = Role.Switch,
        onValueChange = onCheckedChange,
    )

    // A bias of -1 puts the thumb at the start and 1 puts it at the end.
    val alignment by animateAlignmentAsState(
        if (checked) 1f else -1f,
    )

    Box(
        modifier = modifier
            .then(toggleableModifier)
            // Drag anchors: start of the switch is unchecked, its full width is checked.
            .swipeable(
                state = switchTransition,
                anchors = mapOf(0f to false, thumbPxSize to true),
                orientation = Orientation.Horizontal,
                enabled = enabled,
                reverseDirection = false,
                interactionSource = interactionSource,
                thresholds = { _, _ -> FractionalThreshold(0.5f) },
                velocityThreshold = 0.dp,
            )
            .wrapContentSize(Alignment.Center)
            .size(thumbSize, trackHeight),
        contentAlignment = Alignment.Center,
    ) {
        // Unchecked builds a gradient of two equal stops so that both branches yield a Brush.
        val trackColor = when (checked) {
            true -> Brush.linearGradient(
                colors = gradient.gradientColors.colorsFromArgb(),
            )

            false -> Brush.horizontalGradient(
                colors = listOf(
                    Colors.tertiary,
                    Colors.tertiary
                ),
            )
        }
        // RoundedCornerShape(50) means 50 percent corners, giving the track round ends.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(trackHeight)
                .clip(RoundedCornerShape(50))
                .background(trackColor),
        )
        // The thumb layer fills the switch, so the alignment bias slides the image between the
        // padded edges.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(horizontal = ThumbPadding),
            contentAlignment = alignment
        ) {
            // No content description is given, so the image adds no label of its own; the Switch
            // role comes from toggleable.
            Image(
                painter = painterResource(R.drawable.switch_thumb),
                contentDescription = null
            )
        }
    }
}

@Composable
fun DynamicGradientSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit = {},
    thumbSize: Dp = ThumbSize,
    trackHeight: Dp = TrackHeight,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Recomposes with the new colours whenever the gradient state emits.
    val gradient by GradientStyles.getGradientState().collectAsState()
    GradientSwitch(
        modifier = modifier,
        checked = checked,
        enabled = enabled,
        onCheckedChange = onCheckedChange,
        thumbSize = thumbSize,
        gradient = gradient,
        trackHeight = trackHeight,
        interactionSource = interactionSource,
    )
}

@Composable
private fun animateAlignmentAsState(
    targetBiasValue: Float,
): State<BiasAlignment> {
    // Uses the default spring, not SwitchAnimationSpec, so the thumb animates on its own timing.
    val bias by animateFloatAsState(
        targetBiasValue,
        label = "bias",
    )
    // The unkeyed remember holds one derived state that rereads bias, so each animation frame
    // yields a new BiasAlignment; for example, a bias of 0 centres the thumb.
    val alignment = remember {
        derivedStateOf { BiasAlignment(bias, 0f) }
    }
    return alignment
}
