/*
 * Places an element 8dp from the parent's start and 16dp from its top, leaving its other edges
 * free.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// Constraint: Start-Top 패딩 제약
internal object TopEndPaddedConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, 8.dp)
            top.linkTo(parent.top, 16.dp)
        }
    }
}
