/*
 * Places an element directly after the given anchor's end, with no gap, and aligns its top edge
 * with the anchor's top.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Constraint: start 중심 제약
internal class StartParentConstraint(
    private val anchors: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(anchors.end)
            top.linkTo(anchors.top)
        }
    }
}
