/*
 * Constraint block that pins an element 10 dp from the parent's start and 16 dp above the parent's
 * bottom.
 */
package com.galtaren.android.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object ConstrainTopAndStart : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        start.linkTo(anchor = parent.start, margin = 10.dp)
        // Only the bottom is linked vertically, so the top follows from the element's own height.
        bottom.linkTo(anchor = parent.bottom, margin = 16.dp)
    }
}
