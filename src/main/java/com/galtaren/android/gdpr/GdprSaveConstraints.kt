/*
 * Holds two layout references and constrains a composable vertically between them, 16dp below the
 * first one's bottom and 32dp above the second one's top.
 */
package com.galtaren.android.gdpr

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class GdprSaveConstraints(
    private val top: ConstrainedLayoutReference,
    private val bottom: ConstrainedLayoutReference
) {
    // Places the button between the two references, pushed fully down (bias 1).
    fun ConstrainScope.applyConstraints() {
        // The qualified names are needed because ConstrainScope has its own top and bottom
        // anchors, which would otherwise shadow these fields.
        linkTo(
            top = this@GdprSaveConstraints.top.bottom,
            bottom = this@GdprSaveConstraints.bottom.top,
            topMargin = 16.dp,
            bottomMargin = 32.dp,
            bias = 1f
        )
        // Together with fillToConstraints, the width stretches to the parent's width minus 32dp on
        // each side.
        linkTo(start = parent.start, end = parent.end, startMargin = 32.dp, endMargin = 32.dp)
        width = Dimension.fillToConstraints
    }
}
