/*
 * Constraint block that centres an element vertically in its parent with wrapped height and sets
 * its end 8dp inside the parent's end.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal val FooterConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
    end.linkTo(parent.end, margin = 8.dp)
    width = Dimension.fillToConstraints
    height = Dimension.wrapContent
}
