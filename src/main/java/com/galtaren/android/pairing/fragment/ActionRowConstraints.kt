/*
 * Builds a constraint block that places an element in the gap before a given anchor and stretches
 * it to the parent's full height.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Linking height between parent top and bottom with fillToConstraints gives the full height, while
 * wrapped width plus bias 0 keeps it at the start margin.
 */
internal fun ActionRowConstraints(
    anchors: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
    // Pinned to the start side between the parent and the anchor (bias 0)
    linkTo(start = parent.start, end = anchors.start, startMargin = 16.dp, endMargin = 16.dp, bias = 0f)
    width = Dimension.wrapContent
    height = Dimension.fillToConstraints
}
