/*
 * An image button whose width and height are forced to one pixel size. That size comes from a
 * styled size attribute: 24dp when the attribute is 0, and 32dp for any other value or when it is
 * unset. Setting size copies it into the layout params. Each measure pass measures both sides
 * exactly at size and writes the params again.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.galtaren.android.R

/**
 * Constructor defaults let XML inflation use the two-argument form, with R.attr.iconButtonStyle as the
 * default style.
 */
open class IconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.iconButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    var size = 0
        set(value) {
            field = value
            applySize(value)
        }

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.IconButton, 0, 0)
        // 24dp when the size attribute is 0, 32dp otherwise
        val sizeInDp = when (ta.getInt(R.styleable.IconButton_iconButtonSize, -1)) {
            0 -> 24
            else -> 32
        }
        // Converts using the system density: at density 2.0, 32dp becomes 64 px. The setter then
        // applies it.
        size = (sizeInDp * Resources.getSystem().displayMetrics.density).toInt()
        ta.recycle()
    }

    /**
     * With no argument it uses the current size. It does nothing while the view has no layout
     * params yet.
     */
    fun applySize(size: Int? = null) {
        if (layoutParams != null) {
            layoutParams = layoutParams.apply {
                width = size ?: this@IconButton.size
                height = size ?: this@IconButton.size
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming specs are ignored, so the parent's constraints cannot change the square
        // size.
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        )
        applySize()
    }
}
