/*
 * Button whose background outline is recolored at construction with the shared gradient's start
 * and end colors, and which dims to 64 percent opacity when disabled.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.swipe.GradientBitmapHelper
import com.galtaren.android.R

class GradientStrokeButton
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet) : AppCompatButton(context, attributeSet) {

    init {
        applyGradientStroke()
    }

    private fun applyGradientStroke() {
        GradientBitmapHelper.getSpeakerGradientColors(context).let { (start, end) ->
            background?.let { background ->
                ((background as LayerDrawable).findDrawableByLayerId(R.id.gradient_stroke) as GradientDrawable).apply {
                    setColors(intArrayOf(start, end))
                    // The gradient runs diagonally from top-left to bottom-right.
                    orientation = GradientDrawable.Orientation.TL_BR
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                }
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        alpha = if (enabled) {
            1f
        } else {
            0.64f
        }
        super.setEnabled(enabled)
    }
}
