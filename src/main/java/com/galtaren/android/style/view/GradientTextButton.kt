/*
 * Button whose text is painted with a diagonal gradient and whose start icon is recolored with the
 * same helper colors. On each layout the text paint gets a new linear shader spanning the button's
 * current size. The left compound drawable, if it is still a vector, is rasterized, masked with a
 * horizontal gradient and set back. Construction only makes sure the icon padding is not zero.
 */
package com.galtaren.android.style.view

import android.annotation.SuppressLint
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
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import app.swipe.GradientBitmapHelper
import com.galtaren.android.R

class GradientTextButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.gradientTextButtonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        if (compoundDrawablePadding == 0) {
            // A padding of 0 is replaced by 10dp, which is 20 pixels at density 2; any other value
            // from the style is kept.
            compoundDrawablePadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                resources.displayMetrics
            ).toInt()
        }
    }

    private fun tintCompoundIcon() {
        // Index 0 is the left drawable, and the others are left alone. Once replaced it is a
        // BitmapDrawable, so later layouts skip the conversion.
        val icon = compoundDrawables[0]
        if (icon is VectorDrawable) {
            val bounds = icon.bounds
            val drawable = icon.createGradientDrawable()
            drawable.bounds = bounds
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    // Rasterizes at the intrinsic size; createBitmap throws if either dimension is not positive.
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

    private fun Bitmap.applyLinearGradient(startColor: Int? = null, endColor: Int? = null): Bitmap {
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
            // SRC_IN keeps the gradient only inside the icon's opaque pixels, using the copy drawn
            // just above as the mask.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint)
        return dst
    }

    fun VectorDrawable.createGradientDrawable(): Drawable {
        val bitmap = this.toBitmap().applyLinearGradient()
        return BitmapDrawable(resources, bitmap)
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val colors = GradientBitmapHelper.getSpeakerGradientColors(context)
        // Rebuilt on every layout so the gradient matches the current size: a 300x60 button blends
        // from (0,0) to (300,60).
        paint.shader = LinearGradient(
            0F,
            0F,
            width.toFloat(),
            height.toFloat(),
            intArrayOf(colors.first, colors.second),
            floatArrayOf(0F, 1F),
            Shader.TileMode.CLAMP
        )
        tintCompoundIcon()
    }
}
