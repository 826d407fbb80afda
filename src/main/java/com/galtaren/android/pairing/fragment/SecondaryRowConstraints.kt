/*
 * Constraint block that overlays an element on a given anchor, matching its width and centring it
 * vertically within the anchor's bounds inset by 8dp.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun SecondaryRowConstraints(anchors: ConstrainedLayoutReference): ConstrainScope.() -> Unit =
    {
        top.linkTo(anchors.top, margin = 8.dp)
        bottom.linkTo(anchors.bottom, margin = 8.dp)
        start.linkTo(anchors.start)
        end.linkTo(anchors.end)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
