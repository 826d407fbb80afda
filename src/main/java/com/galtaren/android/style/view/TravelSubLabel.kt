/*
 * A two-line label, inflated from TextPairBinding into itself, with a value line (secondText) and
 * a description line (firstText). Both lines are filled from styled attributes or from setters.
 * The position attribute picks one text alignment shared by both lines. The view makes itself a
 * weighted, centered GridLayout cell at construction and again when attached.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.gridlayout.widget.GridLayout
import app.extensions.inflateLayout
import app.pairing.databinding.TextPairBinding
import com.galtaren.android.R

class TravelSubLabel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = TextPairBinding.inflate(LayoutInflater.from(context), this, true)
    var position: Int? = null
        set(value) {
            field = value
            // 0 aligns to the start, 1 centers, and any other value, including the -1 default,
            // aligns to the end.
            val alignment = when (field) {
                0 -> View.TEXT_ALIGNMENT_VIEW_START
                1 -> View.TEXT_ALIGNMENT_CENTER
                else -> View.TEXT_ALIGNMENT_VIEW_END
            }
            binding.secondText.textAlignment = alignment
            binding.firstText.textAlignment = alignment
        }
    /**
     * Renames the generated setter so it does not clash on the JVM with setValueText below.
     */
    @set:JvmName("assignValueText")
    var valueText: String? = null
        set(value) {
            field = value
            binding.secondText.text = value
        }

    var descriptionText: String? = null
        set(value) {
            field = value
            binding.firstText.text = value
        }

    init {
        updateLayoutParams()
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.TravelSubLabel, 0, 0)
        valueText = ta.getString(R.styleable.TravelSubLabel_value)
        descriptionText = ta.getString(R.styleable.TravelSubLabel_description)
        position = ta.getInt(R.styleable.TravelSubLabel_position, -1)
        ta.recycle()
    }

    fun setValueText(text: String?) {
        valueText = text
    }

    /**
     * Takes a string resource id, unlike the value setter, which takes text.
     */
    fun setDescriptionText(id: Int) {
        descriptionText = context.getString(id)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs again because the layout params may have been replaced after construction, for
        // example when a parent adds the view.
        updateLayoutParams()
    }

    private fun updateLayoutParams() {
        // Creates GridLayout params when none exist. Params of any other type are kept and left
        // unchanged below.
        layoutParams = layoutParams ?: GridLayout.LayoutParams()
        // Take an equal weighted share of the parent grid's row and column
        val params = layoutParams
        if (params is GridLayout.LayoutParams) {
            params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.CENTER, 1f)
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.CENTER, 1f)
            // A width of 0 lets the column weight decide the cell's width.
            params.width = 0
        }
    }
}
