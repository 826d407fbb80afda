/*
 * Recolors a drawable's shape with a linear gradient. The drawable is rasterized, copied onto a
 * new ARGB_8888 canvas, and covered by a rectangle painted in SRC_IN mode, so the gradient shows
 * only where the original pixels are, keeping their alpha. With two or more supplied colors, the
 * gradient runs through the bitmap center at the given rotation. Otherwise it runs left to right
 * between two colors read from shared preferences, which fall back to string resources. A debug
 * flag marks the gradient's start, center and end points with dots.
 */
package app.swipe

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import app.style.R
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

object GradientBitmapHelper {
    fun createGradientDrawable(context: Context,
                               drawable: Drawable,
                               rotation: Float,
                               gradientColors: List<Int>?,
                               gradientStops: List<Float>?,
                               isDebugging: Boolean
    ): Drawable {
        return applyGradientToDrawable(context, drawable, rotation, gradientColors, gradientStops, isDebugging)
    }

    private fun applyGradientToBitmap(
        context: Context,
        bitmap: Bitmap,
        rotation: Float,
        gradientColors: List<Int>?,
        gradientStops: List<Float>?,
        isDebugging: Boolean
    ): Bitmap {
        return drawGradientBitmap(context, bitmap, rotation, gradientColors, gradientStops, isDebugging)
    }

    private fun applyGradientToDrawable(
        context: Context,
        vectorDrawable: Drawable,
        rotation: Float,
        gradientColors: List<Int>?,
        gradientStops: List<Float>?,
        isDebugging: Boolean
    ): Drawable {
        // In the first branch the smart cast lets the private VectorDrawable overload below apply;
        // other drawables use the androidx extension.
        val bitmap: Bitmap = if (vectorDrawable is VectorDrawable) {
            vectorDrawable.toBitmap()
        } else {
            vectorDrawable.toBitmap()
        }
        val combinedBitmap = applyGradientToBitmap(context, bitmap, rotation, gradientColors, gradientStops, isDebugging)
        return combinedBitmap.toDrawable(context.resources)
    }

    private fun VectorDrawable.toBitmap(): Bitmap {
        // The bitmap takes the drawable's intrinsic size; Bitmap.createBitmap throws if either
        // dimension is zero or negative.
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        return bitmap
    }

    private fun drawGradientBitmap(
        context: Context,
        originalBitmap: Bitmap,
        rotation: Float,
        gradientColors: List<Int>?,
        gradientStops: List<Float>?,
        isDebugging: Boolean
    ): Bitmap {


        val width = originalBitmap.width
        val height = originalBitmap.height

        val gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(gradientBitmap)

        // The original pixels must be on the canvas first, because SRC_IN uses them as the mask
        // for the gradient rectangle.
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)

        // The rotation is mirrored, for example 90 becomes 270, because canvas y grows downward.
        val angle = (360.0 - rotation) % 360.0
        val r = Math.toRadians(angle)
        val cosa: Double = cos(r)
        val sina: Double = sin(r)
        val cx: Int = width.div(2)
        val cy: Int = height.div(2)
        val width2: Int = cx
        val height2: Int = cy
        // The endpoints sit on an ellipse with half-width and half-height radii and lie opposite
        // each other. Example: a 100x60 bitmap at rotation 0 runs from (100,30) to (0,30); at
        // rotation 90 it runs from (50,0) to (50,60).
        val x0: Float = (cosa * width2).toFloat()
        val y0: Float = (sina * height2).toFloat()
        val x1: Float = (cos(r + PI) * width2).toFloat()
        val y1: Float = (sin(r + PI) * height2).toFloat()

        val gradientPaint = Paint().apply {
            // Stops may be null, which spreads the colors evenly; otherwise LinearGradient
            // requires as many stops as colors.
            if (gradientColors != null && 2 <= gradientColors.size) {
                // multi stops Gradient
                shader = LinearGradient(
                    x0 + cx,
                    y0 + cy,
                    x1 + cx,
                    y1 + cy,
                    gradientColors.toIntArray(),
                    gradientStops?.toFloatArray(),
                    Shader.TileMode.CLAMP
                )

            } else {
                // gradient from Speaker

                val sc = listOf(
                    getSpeakerGradientColors(context).first,
                    getSpeakerGradientColors(context).second
                ).toIntArray()

                // This fallback ignores rotation and still passes gradientStops, so any stops
                // given here must have exactly two entries.
                shader = LinearGradient(
                    0f,
                    0f,
                    width.toFloat(),
                    0f,
                    sc,
                    gradientStops?.toFloatArray(),
                    Shader.TileMode.CLAMP
                )
            }

            // SRC_IN keeps the destination's alpha and takes the source's color, giving the
            // gradient the drawable's shape.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), gradientPaint)

        if (isDebugging) {
            // The dots mark the start point, the center and the end point, in that order.
            canvas.drawCircle(x0 + cx, y0 + cy, 10f, Paint().apply {
                color = Colors.errorContainer.toArgb()
            })
            canvas.drawCircle(width2.toFloat(), height2.toFloat(), 10f, Paint().apply {
                color = ComposeColor.Green.toArgb()
            })
            canvas.drawCircle(x1 + cx, y1 + cy, 10f, Paint().apply {
                color = Colors.onSecondaryContainer.toArgb()
            })
        }

        return gradientBitmap
    }

    fun getSpeakerGradientColors(context: Context): Pair<Int, Int> {
        val pref: SharedPreferences = context.getSharedPreferences("SPEAKER_GRADIENT", 0)
        // Preferences open in private mode; Color.parseColor throws IllegalArgumentException if a
        // stored string cannot be parsed.
        val color1: Int = Color.parseColor(pref.getString("FirstColor", context.resources.getString(R.string.speaker_gradient_first_color)))
        val color2: Int = Color.parseColor(pref.getString("SecondColor", context.resources.getString(R.string.speaker_gradient_second_color)))
        return Pair(color1, color2)
    }
}
