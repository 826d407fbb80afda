/*
 * A text view for menu items, styled with a fixed text appearance and 10dp of end padding
 * converted with the system display density.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.galtaren.android.R

class MenuItemTextView(context: Context) : AppCompatTextView(context) {
    init {
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            Resources.getSystem().displayMetrics
        ).toInt()
        setTextAppearance(R.style.TextAppearance_Galtaren_MenuItem)
        setPadding(0, 0, padding, 0)
    }
}
