/*
 * Places an element 2dp after the given anchor's end and aligns its bottom with the anchor's
 * bottom, so both share one bottom edge.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Constraint: start 링크
internal class StartLinkedConstraint(
    private val anchors: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(anchors.end, 2.dp)
            bottom.linkTo(anchors.bottom)
        }
    }
}
