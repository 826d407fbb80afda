/*
 * Frame layout that inflates a blur view into itself and, once attached, moves its other children
 * into that layout's content container before starting the blur.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import eightbitlab.com.blurview.RenderScriptBlur
import app.pairing.databinding.BlurViewBinding

class HighlightCircleGradientView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    private val binding = BlurViewBinding.inflate(LayoutInflater.from(context), this, true)

    private fun applyGradientEffect() {
        // The blur is skipped in the layout editor preview; otherwise it uses this layout as its
        // source with radius 4.
        if (!isInEditMode) {
            binding.blurView.setupWith(this)
                .setBlurAlgorithm(RenderScriptBlur(this.context))
                .setBlurRadius(4F)
                .setHasFixedTransformationMatrix(true)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moves the children declared after the inflated layout into the blurred content container.
        // Each removal shifts the next child to index 1.
        (1 until this.childCount).forEach { i ->
            getChildAt(1).run {
                // The range is fixed when the loop starts, so four children give three moves; on a
                // later attach only the inflated root is left, and nothing moves.
                removeView(this)
                binding.contentContainer.addView(this)
            }
        }
        applyGradientEffect()
    }
}
