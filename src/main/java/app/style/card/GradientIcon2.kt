/*
 * Draws an icon recoloured with a gradient and offers four Compose entry points: a resource id, a
 * Drawable, an image URL, and a resource id whose colours and rotation come from shared gradient
 * state. The resource, URL and dynamic variants all end in composeGradientIconDrawable, which
 * alone builds the bitmap, modifiers and Image. The URL variant loads through Coil into a
 * MutableState via DrawableTarget and composes nothing until a load succeeds. An optional debug
 * background paints the raw gradient stops behind the icon.
 */
package app.style.card

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.swipe.Colors
import coil.Coil
import coil.request.ImageRequest
import app.swipe.GradientBitmapHelper
import app.swipe.GradientStyles

@Composable
fun composeGradientIconRes(
    @DrawableRes resId: Int,
    strokeWidth: Float = 0f,
    colors: List<Int>? = null,
    modifier: Modifier = Modifier,
    positions: List<Float>? = null,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    contentScale: ContentScale = ContentScale.FillBounds,
    inspectionMode: Boolean =  LocalInspectionMode.current,
    debugOptions: ComposeGradientIconDebuggingOptions = ComposeGradientIconDebuggingOptions()
) {
    val context = LocalContext.current
    // The !! throws a NullPointerException if getDrawable returns null for resId.
    val drawable = ContextCompat.getDrawable(context, resId)!!

    composeGradientIconDrawable(
        modifier = modifier,
        drawable = drawable,
        strokeWidth = strokeWidth,
        colors = colors,
        positions = positions,
        contentDescription = contentDescription,
        onClick = onClick,
        contentScale = contentScale,
        inspectionMode = inspectionMode,
        debugOptions = debugOptions
    )
}

@Composable
fun composeGradientIconDrawable(
    modifier: Modifier = Modifier,
    drawable: Drawable,
    strokeWidth: Float = 0f,
    colors: List<Int>? = null,
    positions: List<Float>? = null,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    contentScale: ContentScale = ContentScale.FillBounds,
    inspectionMode: Boolean = LocalInspectionMode.current,
    debugOptions: ComposeGradientIconDebuggingOptions = ComposeGradientIconDebuggingOptions()
) {
    val context = LocalContext.current
    // In inspection mode the drawable is shown unchanged and GradientBitmapHelper is not called;
    // strokeWidth is handed to the helper as its rotation.
    val generatedDrawable = if (inspectionMode) {
        drawable
    } else {
        GradientBitmapHelper.createGradientDrawable(
            context = context,
            drawable = drawable,
            rotation = strokeWidth,
            gradientColors = colors,
            gradientStops = positions,
            isDebugging = debugOptions.isDebuggingGradientPoints
        )
    }

    // The bitmap is rebuilt on every recomposition, because neither the helper result nor this
    // conversion is remembered.
    val imageBitmap = generatedDrawable.toBitmap().asImageBitmap()

    // The debug background needs its flag plus non-null colors and positions of equal length; for
    // example, three colours with two positions turn it off.
    val isBackgroundDebugEnabled = debugOptions.isDebuggingGradientBackground &&
            colors != null &&
            positions != null &&
            colors.size == positions.size

    // the debug background is drawn rotated by strokeWidth degrees, the content is turned back below
    val rootModifier = modifier.rotate(if (isBackgroundDebugEnabled) strokeWidth else 0f)

    // Each position is paired with the colour at the same index, so positions [0f, 1f] and colors
    // [red, blue] give the stops 0f to red and 1f to blue.
    val gradientModifier = if (isBackgroundDebugEnabled) {
        rootModifier
            .background(
                brush = Brush.linearGradient(
                    colorStops = *positions!!.zip(colors!!) { position, color ->
                        position to Color(color)
                    }.toTypedArray()
                ),
                RectangleShape
            )
    } else {
        // Without debugging, a gradient that is transparent at both ends is painted, so nothing
        // shows behind the icon.
        rootModifier
            .background(
                brush = Brush.linearGradient(
                    listOf(Color.Transparent, Color.Transparent)
                ),
                RectangleShape
            )
    }

    // This undoes the earlier rotation for the Image: with strokeWidth 30 the background turns 30
    // degrees and the icon turns back by -30, ending at 0. Both rotations are 0 when debugging is
    // off.
    var overrideModifier = gradientModifier.rotate(if (isBackgroundDebugEnabled) -strokeWidth else 0f)

    if (onClick != null) {
        // The interaction source is remembered only while onClick is non-null, so it is recreated
        // if a click handler is later added again.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = ripple(
            bounded = false,
            radius = 20.dp,
            color = Colors.black
        )
        // composed gives each modifier instance its own lastClickTime, which starts at 0L and
        // survives recomposition.
        overrideModifier = overrideModifier.composed {
            val lastClickTime = remember { mutableLongStateOf(0L) }
            // The positional arguments are enabled = true, the click label taken from
            // contentDescription, and no role; DebounceClickAction receives 400L and the shared
            // lastClickTime.
            clickable(
                interactionSource,
                indication,
                true,
                contentDescription,
                null,
                DebounceClickAction(400L, lastClickTime, onClick)
            )
        }
    }

    Image(
        bitmap = imageBitmap,
        contentScale = contentScale,
        contentDescription = contentDescription,
        modifier = overrideModifier
    )
}

@Composable
fun composeGradientIconUrl(
    imageUrl: String,
    strokeWidth: Float,
    colors: List<Int>?,
    modifier: Modifier = Modifier,
    positions: List<Float>? = null,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    contentScale: ContentScale = ContentScale.FillBounds,
    inspectionMode: Boolean =  LocalInspectionMode.current,
    debugOptions: ComposeGradientIconDebuggingOptions = ComposeGradientIconDebuggingOptions()
) {
    val context = LocalContext.current

    // The state starts null and is not cleared when imageUrl changes, so the previous drawable
    // stays on screen until a new load succeeds.
    val drawableState = remember { mutableStateOf<Drawable?>(null) }

    // The effect restarts whenever imageUrl changes and is cancelled when the composable leaves
    // the composition.
    LaunchedEffect(imageUrl) {
        // Hardware bitmaps are turned off so that the loaded drawable is backed by a software
        // bitmap that the pixel code can read.
        val request = ImageRequest.Builder(context)
            .allowHardware(false)
            .data(imageUrl)
            .target(
                DrawableTarget(drawableState)
            )
            .build()
        // execute suspends until the load finishes; the result reaches drawableState only through
        // DrawableTarget.onSuccess, so an error leaves nothing drawn.
        Coil.imageLoader(context).execute(request)
    }

    drawableState.value?.let { drawable ->
        composeGradientIconDrawable(
            drawable = drawable,
            modifier = modifier,
            strokeWidth = strokeWidth,
            colors = colors,
            positions = positions,
            contentDescription = contentDescription,
            onClick = onClick,
            contentScale = contentScale,
            inspectionMode = inspectionMode,
            debugOptions = debugOptions
        )
    }
}


@Composable
fun composeDynamicGradientIcon(
    @DrawableRes resId: Int,
    strokeWidth: Float? =  null,
    modifier: Modifier = Modifier,
    positions: List<Float>? = null,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    contentScale: ContentScale = ContentScale.FillBounds,
    inspectionMode: Boolean =  LocalInspectionMode.current,
    debugOptions: ComposeGradientIconDebuggingOptions = ComposeGradientIconDebuggingOptions()
) {
    // collectAsState recomposes this icon each time the shared gradient state emits a new value.
    val gradientState by GradientStyles.getGradientState().collectAsState()
    // An explicit strokeWidth takes precedence; only null falls back to the shared
    // gradientRotation, while the colours always come from the shared state.
    val finalStrokeWidth = strokeWidth ?: gradientState.gradientRotation

    composeGradientIconRes(
        resId = resId,
        strokeWidth = finalStrokeWidth,
        colors = gradientState.gradientColors,
        modifier = modifier,
        positions = positions,
        contentDescription = contentDescription,
        onClick = onClick,
        contentScale = contentScale,
        inspectionMode = inspectionMode,
        debugOptions = debugOptions
    )
}
