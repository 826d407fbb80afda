/*
 * Places an element 2dp after the given anchor's end and aligns its bottom with the anchor's
 * bottom. An anchor ending at 60dp puts its start at 62dp.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StartTopLinkedAltConstraint(
    private val anchors: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(anchors.end, 2.dp)
            bottom.linkTo(anchors.bottom)
        }
    }
}
