/*
 * Image view that derives its height from its drawable's aspect ratio at the offered width, and
 * falls back to normal measuring when there is no drawable or its intrinsic width is not positive.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class AspectRatioImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val drawable = drawable
        if (drawable != null) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val intrinsicWidth = drawable.intrinsicWidth
            // This check guards the division. For example, a 400 px width and a 200 by 100
            // drawable give 400 * 100 / 200 = 200 px, with integer truncation.
            if (intrinsicWidth > 0) {
                // Height follows the drawable's aspect ratio at the measured width
                val height = width * drawable.intrinsicHeight / intrinsicWidth
                setMeasuredDimension(width, height)
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
