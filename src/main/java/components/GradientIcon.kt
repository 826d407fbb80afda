package components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.style.card.composeGradientIconRes

/** The drawable filled with [colors] at [colorStops]; in [singleToneColor] alone when no colours are given. */
@Composable
fun GradientIcon(
    @DrawableRes resId: Int,
    singleToneColor: Int,
    colors: List<Int>,
    modifier: Modifier = Modifier,
    colorStops: List<Float>? = null,
    contentDescription: String? = null,
) {
    composeGradientIconRes(
        resId = resId,
        colors = colors.ifEmpty { listOf(singleToneColor, singleToneColor) },
        modifier = modifier,
        positions = colorStops,
        contentDescription = contentDescription,
    )
}
