/*
 * Constraint block that centres an element horizontally in its parent and keeps its bottom 16 dp
 * above the parent's bottom edge.
 */
package com.galtaren.android.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object ConstrainCheckboxBlock : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = constrainAs.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        start.linkTo(parent.start)
        end.linkTo(parent.end)

        bottom.linkTo(parent.bottom, 16.dp)
    }
}
