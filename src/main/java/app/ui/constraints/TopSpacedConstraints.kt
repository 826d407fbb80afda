/*
 * Pins a composable 24 dp below the parent's top and 16 dp in from the parent's start, leaving its
 * end and bottom free.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopSpacedConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = constrainAs.parent.top, margin = 24.dp)
        constrainAs.start.linkTo(anchor = constrainAs.parent.start, margin = 16.dp)
    }
}
