/*
 * Pins a composable 16dp below the parent's top and stretches it across the parent's width,
 * keeping 16dp from each side.
 */
package com.galtaren.android.gdpr

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object GdprButtonConstraints {
    fun ConstrainScope.applyConstraints() {
        linkTo(start = parent.start, startMargin = 16.dp, end = parent.end, endMargin = 16.dp)
        top.linkTo(anchor = parent.top, margin = 16.dp)
        width = Dimension.fillToConstraints
    }
}
