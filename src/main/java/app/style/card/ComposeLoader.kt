/*
 * Shows frame-by-frame AnimationDrawable resources as Compose images. Each loader function passes
 * a fixed drawable resource to AnimatedDrawable. loaderLv and loaderLvSmall always animate, while
 * loaderLvSonar and loaderOpenApp let the caller start and stop the animation through a flag.
 */
package app.style.card

import android.graphics.drawable.AnimationDrawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.style.R
import com.google.accompanist.drawablepainter.rememberDrawablePainter

@Composable
fun AnimatedDrawable(
    @DrawableRes resId: Int,
    animate: Boolean,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Loaded once and kept across recompositions, so the same drawable instance is started and
    // stopped. resId must refer to an animation-list drawable, or the cast throws.
    val drawable = remember { AppCompatResources.getDrawable(context, resId) as AnimationDrawable }

    // ContentScale.None draws the frames at their own size without scaling them to the modifier's
    // bounds.
    Image(
        modifier = modifier,
        painter = rememberDrawablePainter(drawable),
        contentDescription = "",
        contentScale = ContentScale.None
    )

    // Starts or stops the frame animation whenever the flag changes
    LaunchedEffect(animate) {
        if (animate) drawable.start() else drawable.stop()
    }
}


@Composable
fun loaderLv(
    modifier: Modifier = Modifier,
) {
    // Passes animate = true, so this loader runs for as long as it is on screen.
    AnimatedDrawable(resId = R.drawable.loader_lv, animate = true, modifier)
}

@Composable
fun loaderLvSmall(
    modifier: Modifier = Modifier,
) {
    AnimatedDrawable(resId = R.drawable.loader_lv_small, animate = true, modifier)
}

@Composable
fun loaderLvSonar(
    animate: Boolean,
    modifier: Modifier = Modifier,
) {
    // The caller's flag passes straight through, so the animation can be paused while the view
    // stays visible.
    AnimatedDrawable(resId = R.drawable.loader_lv_sonar, animate, modifier)
}

@Composable
fun loaderOpenApp(
    animate: Boolean,
    modifier: Modifier = Modifier,
) {
    AnimatedDrawable(resId = R.drawable.loader_lv_open_app, animate, modifier)
}
