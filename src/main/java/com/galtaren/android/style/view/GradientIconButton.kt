/*
 * Icon button that replaces its vector icon with a copy filled with the shared gradient colors. At
 * construction the current drawable is rasterized at its intrinsic size. A horizontal gradient is
 * then painted over it with SRC_IN, so only the icon's opaque pixels are colored. The bitmap is
 * set back as the image.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import app.swipe.GradientBitmapHelper
import com.galtaren.android.R

class GradientIconButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.gradientIconButtonStyle
) : IconButton(context, attrs, defStyleAttr) {

    init {
        applyGradient()
    }

    private fun applyGradient() {
        // The drawable present at construction must be a VectorDrawable, as it is cast without a
        // check; with none set, nothing changes.
        drawable?.let {
            setImageDrawable((it as VectorDrawable).createGradientDrawable())
        }
    }

    private fun VectorDrawable.toBitmap(): Bitmap = Bitmap.createBitmap(
        intrinsicWidth,
        intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
        .also { bitmap ->
            val canvas = Canvas(bitmap)
            setBounds(0, 0, canvas.width, canvas.height)
            draw(canvas)
        }

    private fun Bitmap.applyLinearGradient(
        startColor: Int? = null,
        endColor: Int? = null
    ): Bitmap {
        val drawable = this
        val width = drawable.width
        val height = drawable.height
        val dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dst)
        canvas.drawBitmap(drawable, 0F, 0F, null)
        val paint = Paint().apply {
            shader = LinearGradient(
                0F,
                0F,
                width.toFloat(),
                0F,
                startColor ?: GradientBitmapHelper.getSpeakerGradientColors(context).first,
                endColor ?: GradientBitmapHelper.getSpeakerGradientColors(context).second,
                Shader.TileMode.CLAMP
            )
            // SRC_IN scales the gradient by the alpha of the icon copied just before, so pixels
            // outside the icon stay transparent.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint)
        return dst
    }

    fun VectorDrawable.createGradientDrawable(): Drawable {
        // No colors are passed, so both ends fall back to the first and second colors from the
        // gradient helper.
        val bitmap = this.toBitmap().applyLinearGradient()
        return BitmapDrawable(resources, bitmap)
    }
}
