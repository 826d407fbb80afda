/*
 * Centres an element horizontally with 8dp margins on both sides and pins its bottom to the
 * parent's bottom, leaving its top free.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

// Constraint: 패딩된 체인 제약
internal object ChainPaddedConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, 8.dp)
            end.linkTo(parent.end, 8.dp)
            bottom.linkTo(parent.bottom)
        }
    }
}
