/*
 * Constraint block that centres an element horizontally in its parent and puts its bottom 20 dp
 * above the top of the given reference.
 */
package com.galtaren.android.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class ConstrainHelperBlock(private val anchors: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = constrainAs.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        start.linkTo(parent.start)
        end.linkTo(parent.end)

        // Only the bottom is linked vertically, so the element stacks above the anchor instead of
        // stretching.
        bottom.linkTo(anchor = anchors.top, margin = 20.dp)
    }
}
