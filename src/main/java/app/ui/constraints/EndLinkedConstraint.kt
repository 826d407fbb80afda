/*
 * Places an element 2dp after the given anchor's end and aligns its top with the anchor's top. For
 * an anchor ending at 100dp, the element starts at 102dp.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EndLinkedConstraint(
    private val anchors: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(anchors.end, 2.dp)
            top.linkTo(anchors.top)
        }
    }
}
