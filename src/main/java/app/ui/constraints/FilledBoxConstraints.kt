/*
 * Links all four edges: top and bottom to the anchors reference, start and end to the parent. The
 * composable is therefore centered inside that band unless a Dimension is set elsewhere.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FilledBoxConstraints(private val anchors: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchors.top)
        constrainAs.bottom.linkTo(anchors.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
