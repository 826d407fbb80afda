/*
 * Pins a composable's top and end edges to its parent's, and can be passed directly as a
 * constrainAs block.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope

object ParentAnchorConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
