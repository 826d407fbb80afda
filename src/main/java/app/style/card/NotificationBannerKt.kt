/*
 * Shows a notification banner that slides down and fades in while a caller-owned
 * MutableState<Boolean> is true, and hides itself after a timeout or on a tap. That state is
 * shared: callers set it to true to show the banner, and both the timer and the tap handler write
 * false and then call onDismiss. The first overload does all the work and takes the icon as a
 * composable. The Painter overload wraps its icon in a circled Image and forwards to it. The short
 * overload maps its own parameter names onto the Painter overload.
 */
package app.style.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.swipe.Colors
import app.R
import app.swipe.AppFonts
import kotlinx.coroutines.delay

@Composable
fun ComposeNotificationBanner(
    bannerIconAsComposable: @Composable () -> Unit, // Icon shown at the start of the banner
    bannerTitle: String,
    isVisible: MutableState<Boolean>,
    animationDuration: Int = 500,
    timeoutMillis: Long = 5000L, // How long to show the banner before auto-dismissing
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {

    // Because the effect sits inside this branch, it leaves composition and is cancelled when the
    // value turns false. Each new showing then starts a fresh timeout.
    if (isVisible.value) {
        // Auto-dismiss after the timeout
        LaunchedEffect(isVisible) {
            delay(timeoutMillis) // Wait for the specified duration
            // A tap may already have hidden the banner before recomposition cancelled this
            // coroutine. Without this check, onDismiss would fire a second time.
            if (isVisible.value) {
                // Auto-dismiss - this is the only place we auto-hide the banner
                isVisible.value = false
                onDismiss()
            }
        }
    }

    // Both specs share one duration and linear easing, so the slide and the fade finish together.
    // With the default of 500, both take half a second.
    val animationSpec = tween<IntOffset>(durationMillis = animationDuration, easing = LinearEasing)
    val alphaSpec = tween<Float>(durationMillis = animationDuration, easing = LinearEasing)
    // Start 40dp above the resting position
    val initialYOffset = with(LocalDensity.current) { -40.dp.roundToPx() }

    // The offset lambda returns pixels from the -40dp converted above. At a density of 2.0 the
    // banner starts 80px above its resting place.
    val enterTransition = slideInVertically(
        animationSpec = animationSpec,
        initialOffsetY = { initialYOffset }
    ) + fadeIn(alphaSpec)

    // The exit uses the library's default target offset, so the banner slides upward by half its
    // own height while it fades.
    val exitTransition = slideOutVertically(animationSpec = animationSpec) + fadeOut(alphaSpec)

    // AnimatedVisibility keeps the content composed until the exit animation ends, even though the
    // state is already false.
    AnimatedVisibility(
        visible = isVisible.value,
        enter = enterTransition,
        exit = exitTransition
    ) {
        Surface(
            modifier = modifier.composed {
                // Here composed lets remember run per modified element. The same interaction
                // source is handed to clickable, so the press indication follows this banner's
                // touches.
                val interactionSource = remember { MutableInteractionSource() }
                val indication = LocalIndication.current
                composed {
                    // Starting at 0 means the first tap always passes the 400ms check.
                    val lastClickTime = remember { mutableLongStateOf(0L) }
                    clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        enabled = true,
                        onClickLabel = null,
                        role = null
                    ) {
                        // Example: a tap at 1000 is accepted. A tap at 1300 gives 300 < 400 and is
                        // dropped without updating the time. A tap at 1450 gives 450 and is
                        // accepted.
                        val currentTimeMillis = System.currentTimeMillis()
                        // Ignore taps within 400ms of the previous one
                        if (currentTimeMillis - lastClickTime.longValue < 400L) return@clickable
                        lastClickTime.longValue = currentTimeMillis
                        // onClick runs before the banner hides. The tap path then reports
                        // onDismiss just like the timeout path.
                        onClick()
                        // Explicitly hide the banner when user taps it
                        isVisible.value = false
                        onDismiss()
                    }
                }
            },
            shape = RoundedCornerShape(10.dp),
            color = Colors.secondary
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                bannerIconAsComposable()
                // fillMaxWidth inside the Row gives the text all the width left after the icon.
                Text(
                    text = bannerTitle,
                    style = AppFonts.Subtitle.style,
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Overload that uses a Painter for the icon instead of requiring a composable function.
 */
@Composable
fun ComposeNotificationBanner(
    bannerIcon: Painter?, // Pre-loaded icon, or null to use default
    bannerTitle: String,
    isVisible: MutableState<Boolean>,
    animationDuration: Int = 500,
    timeoutMillis: Long = 5000L,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // painterResource must be called during composition, which is why the fallback is resolved
    // inside the lambda. The outer padding spaces the circle from the banner's edge, and the inner
    // padding spaces the icon within the circle.
    ComposeNotificationBanner(
        bannerIconAsComposable = {
            // Use provided icon or fall back to default appearance
            val iconPainter = bannerIcon ?: painterResource(R.drawable.ic_notification)
            Image(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 24.dp, top = 12.dp, bottom = 12.dp)
                    .background(Colors.surface, CircleShape)
                    .padding(12.dp),
                alignment = Alignment.Center
            )
        },
        bannerTitle = bannerTitle,
        isVisible = isVisible,
        animationDuration = animationDuration,
        timeoutMillis = timeoutMillis,
        modifier = modifier,
        onClick = onClick,
        onDismiss = onDismiss
    )
}

/** The banner as the earphones' details pass it: [isPingVisible] shows it. */
@Composable
fun ComposeNotificationBanner(
    iconPainter: Painter,
    bannerText: String,
    isPingVisible: MutableState<Boolean>,
    modifier: Modifier = Modifier,
) = ComposeNotificationBanner(bannerIcon = iconPainter, bannerTitle = bannerText, isVisible = isPingVisible, modifier = modifier)
