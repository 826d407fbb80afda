/*
 * Aligns a composable's top with the top of the anchors reference and its end with the parent's
 * end. There are no margins and no start link.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StartAlignedConstraints(private val anchors: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchors.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
