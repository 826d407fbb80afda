/*
 * Links all four sides, so the element is centred horizontally over the span between the given
 * anchor's start and end, and vertically within the parent.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Constraint: 체인 링크 제약
internal class ChainLinkedConstraint(
    private val anchors: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(anchors.start)
            end.linkTo(anchors.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
