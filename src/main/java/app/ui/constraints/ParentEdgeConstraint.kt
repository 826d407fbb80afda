/*
 * Places an element 24dp from the parent's start and 16dp from its top; its other edges stay free.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// Constraint: 부모 가장자리 제약
internal object ParentEdgeConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, 24.dp)
            top.linkTo(parent.top, 16.dp)
        }
    }
}
