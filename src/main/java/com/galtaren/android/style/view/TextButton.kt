/*
 * A button that only supplies R.attr.textButtonStyle as its default style, so XML inflation picks
 * up that theme style.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.galtaren.android.R

class TextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.textButtonStyle) :
    AppCompatButton(context, attrs, defStyleAttr)
