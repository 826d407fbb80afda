/*
 * Centres an element horizontally over the given anchor, between that anchor's start and end, and
 * vertically within the parent by linking its top and bottom there.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EndLinkedBottomConstraint(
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
