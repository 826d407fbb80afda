/*
 * Lines a composable up with the top of the anchors reference and centers it between the parent's
 * start and end edges.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CenteredRowConstraints(private val anchors: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchors.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // The fraction 0.5f makes the width half of the parent's width, so the row is centered.
        constrainAs.width = Dimension.percent(0.5f)
    }
}
