/*
 * Links all four sides to the parent, so the element is centred both horizontally and vertically
 * within it.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope

// Constraint: 체인 시작 제약
internal object ChainStartConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
