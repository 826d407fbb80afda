/*
 * Constraint block that spans an element across the parent's width and places it in the vertical
 * gap between the parent's top and the given reference's top.
 */
package com.galtaren.android.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class ConstrainLabelBlock(private val anchors: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = constrainAs.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        start.linkTo(parent.start)
        // Bias 0 pins the element to the top of that gap, 20 dp below the parent's top, with the 8
        // dp margin closing the gap above the anchor.
        linkTo(top = parent.top, bottom = anchors.top, topMargin = 20.dp, bottomMargin = 8.dp, bias = 0f)
        end.linkTo(parent.end)
    }
}
