package com.galtaren.android.style.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import design.ButtonStyles

class TextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = ButtonStyles.text) :
    AppCompatButton(context, attrs, defStyleAttr)
