/*
 * Aligns a composable's top with the top of the anchors reference and pins its end 16 dp inside
 * the parent's end. Its start edge is left free.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EndAlignedConstraints(private val anchors: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchors.top)
        constrainAs.end.linkTo(anchor = constrainAs.parent.end, margin = 16.dp)
    }
}
