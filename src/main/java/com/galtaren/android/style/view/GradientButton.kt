/*
 * Paints a button with a rounded background filled by a diagonal two-color gradient, and dims it
 * when disabled. Each draw rebuilds the background as a PaintDrawable. Its shader factory gets a
 * start and end color pair from the shared gradient helper and spans them from the button's
 * top-left corner to its bottom-right corner.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.extensions.dpToPx
import app.swipe.GradientBitmapHelper

class GradientButton
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet) : AppCompatButton(context, attributeSet) {
    fun applyBackground() {
        val radius = context.dpToPx(128).toFloat()
        val shape = PaintDrawable().apply {
            setShaderFactory(GradientShaderFactory())
            // The eight values are the x and y radii of the four corners, all set to 128dp; no
            // inset or inner shape is given.
            setShape(RoundRectShape(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), null, null))
        }
        background = shape
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The background is built during drawing, when the view already has the size that the
        // shader factory reads.
        applyBackground()
    }

    override fun setEnabled(enabled: Boolean) {
        alpha = if (enabled) {
            1f
        } else {
            0.64f
        }
        // Alpha is set before the superclass updates the enabled flag.
        super.setEnabled(enabled)
    }

    private inner class GradientShaderFactory() : ShapeDrawable.ShaderFactory() {
        /**
         * The width and height passed in are ignored in favor of the button's own size. A 200x50
         * button gets a gradient line from (0,0) to (200,50), repeated beyond that.
         */
        override fun resize(width: Int, height: Int): Shader = GradientBitmapHelper.getSpeakerGradientColors(context).let { (startColor, endColor) ->
            LinearGradient(
                0F,
                0F,
                this@GradientButton.width.toFloat(),
                this@GradientButton.height.toFloat(),
                intArrayOf(startColor, endColor),
                floatArrayOf(.0F, 1F),
                Shader.TileMode.REPEAT
            )
        }
    }
}
