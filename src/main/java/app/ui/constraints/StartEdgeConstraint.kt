/*
 * Places an element directly after the given anchor's end, with no gap, and aligns its top with
 * the anchor's top.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StartEdgeConstraint(
    private val anchors: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(anchors.end)
            top.linkTo(anchors.top)
        }
    }
}
