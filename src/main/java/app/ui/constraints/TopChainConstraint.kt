/*
 * Aligns an element's start with the given anchor's start and keeps its bottom 16dp above the
 * parent's bottom. Its top and end stay free.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopChainConstraint(
    private val anchors: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(anchors.start)
            bottom.linkTo(parent.bottom, 16.dp)
        }
    }
}
