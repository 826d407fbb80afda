/*
 * Constraint block that places an element 4 dp after the given reference and stretches its height
 * between the parent's top and bottom, inset 32 dp on each side.
 */
package com.galtaren.android.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

internal class ConstrainIconAndDivider(private val anchors: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        // No end link is set, so the horizontal position comes from this start link alone.
        start.linkTo(anchor = anchors.end, margin = 4.dp)
        bottom.linkTo(anchor = parent.bottom, margin = 32.dp)
        top.linkTo(anchor = parent.top, margin = 32.dp)

        height = Dimension.fillToConstraints
    }
}
