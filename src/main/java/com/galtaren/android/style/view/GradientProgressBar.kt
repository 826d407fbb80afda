/*
 * Progress bar that is switched to indeterminate mode at construction and given the gradient
 * progress drawable from resources, after its style attributes have been applied.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.galtaren.android.R

class GradientProgressBar
@JvmOverloads
constructor(
    context: Context,
    attribute: AttributeSet?,
    defStyleAttr: Int = R.attr.gradientProgressBarStyle
) : ProgressBar(context, attribute, defStyleAttr) {

    init {
        applyIndeterminateDrawable()
    }

    private fun applyIndeterminateDrawable() {
        isIndeterminate = true
        indeterminateDrawable = ContextCompat.getDrawable(context, R.drawable.gradient_progress_drawable)
    }
}
