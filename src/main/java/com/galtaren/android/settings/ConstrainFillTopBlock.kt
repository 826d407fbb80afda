/*
 * Constraint block that places an element after a given reference and stretches it vertically
 * between the parent's top and bottom.
 */
package com.galtaren.android.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

internal class ConstrainFillTopBlock(private val anchors: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        // Bias 0 puts the element at the start of the span from the anchor's end plus 16 dp to the
        // parent's end minus 30 dp, rather than centring it there.
        linkTo(start = anchors.end, end = parent.end, startMargin = 16.dp, endMargin = 30.dp, bias = 0f)

        bottom.linkTo(anchor = parent.bottom, margin = 16.dp)
        top.linkTo(anchor = parent.top, margin = 16.dp)

        // The height fills whatever remains between the 16 dp top and bottom margins.
        height = Dimension.fillToConstraints
    }
}
