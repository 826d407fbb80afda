/*
 * Places an element 2dp after the given anchor's end and lines its bottom up with the anchor's
 * bottom, so both elements rest on the same bottom edge.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Constraint: start-bottom 링크
internal class StartTopLinkedConstraint(
    private val anchors: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(anchors.end, 2.dp)
            bottom.linkTo(anchors.bottom)
        }
    }
}
