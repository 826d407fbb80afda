/*
 * Image view that turns vector icons into bitmaps recolored through their alpha mask, and switches
 * between the recolored and the plain drawable as it is enabled or disabled. A vector is
 * rasterized at its intrinsic size and a linear gradient is painted over the copy. The result is
 * wrapped in a BitmapDrawable. setGradient records the drawable it is given, so setEnabled can
 * rebuild the image for the new state.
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import app.swipe.GradientBitmapHelper

class GradientIcon
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    // Holds the last drawable passed to setGradient, unconverted, so it can be shown as-is when
    // disabled or converted again when enabled.
    private var originalDrawable: Drawable? = null

    init {
        applyGradient()
    }

    private fun applyGradient() {
        drawable?.let {
            // A drawable set from the layout must be a VectorDrawable, since it is cast without a
            // check; with none set, nothing happens.
            setImageDrawable((it as VectorDrawable).createGradientDrawable())
        }
    }

    // The size comes from the intrinsic dimensions, so a 24dp vector at density 3 gives 72x72
    // pixels; createBitmap throws if either dimension is not positive.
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
            // Horizontal gradient from x=0 to the bitmap width; a null color falls back to the
            // pair from the shared gradient helper.
            shader = LinearGradient(
                0F,
                0F,
                width.toFloat(),
                0F,
                startColor ?: GradientBitmapHelper.getSpeakerGradientColors(context).first,
                endColor ?: GradientBitmapHelper.getSpeakerGradientColors(context).second,
                Shader.TileMode.CLAMP
            )
            // SRC_IN keeps the gradient only where the copied icon has alpha, scaled by that
            // alpha, so transparent pixels stay transparent.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint)
        return dst
    }

    private fun Toolbar.setGradientOnToolbarNavigationIcon() {
        navigationIcon?.let { navIcon ->
            navigationIcon = (navIcon as VectorDrawable).createGradientDrawable()
            navigationIcon!!.setAutoMirrored(true)
        }
    }

    fun VectorDrawable.createGradientDrawable(): Drawable {
        // Both colors are white, so the converted icon is the vector's shape filled with solid
        // white.
        val bitmap = this.toBitmap().applyLinearGradient(
            context.getColor(android.R.color.white),
            context.getColor(android.R.color.white)
        )
        return BitmapDrawable(resources, bitmap)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The image is rebuilt for the new state only if setGradient has been called before.
        originalDrawable?.let { setGradient(it) }
    }

    fun setGradient(drawable: Drawable) {
        originalDrawable = drawable
        if (this.isEnabled) {
            setImageDrawable(if (drawable is VectorDrawable) drawable.createGradientDrawable() else drawable)
        } else {
            setImageDrawable(originalDrawable)
        }
    }
}
