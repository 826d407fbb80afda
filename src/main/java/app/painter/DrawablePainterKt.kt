/*
 * Turns an optional Drawable into a Compose Painter, reports a drawable's intrinsic size and
 * exposes a lazily built Handler on the main looper. rememberDrawablePainter keeps one painter per
 * drawable instance: EmptyPainter for null, a ColorPainter for a ColorDrawable, otherwise a
 * DrawablePainter over drawable.mutate().
 */
package app.painter

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import com.google.accompanist.drawablepainter.DrawablePainter

// Handler on the main looper, created on first use
private val mainHandlerLazy = lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

val Drawable.intrinsicSize: Size get() = computeIntrinsicSize(this)

val mainHandler
    get() = mainHandlerLazy.value

private fun computeIntrinsicSize(drawable: Drawable): Size {
    return when {
        // A negative dimension (a Drawable reports -1 when it has none) gives Size.Unspecified, so
        // width 24 with height -1 yields Unspecified.
        drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0 -> {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        }
        else -> Size.Unspecified
    }
}

@Composable
fun rememberDrawablePainter(drawable: Drawable?): Painter {
    // Keyed on the drawable, so a new painter is built only when a different instance is passed.
    return remember(drawable) {
        when {
            drawable == null -> EmptyPainter
            drawable is ColorDrawable -> ColorPainter(Color(drawable.color))
            else -> DrawablePainter(drawable.mutate())
        }
    }
}
