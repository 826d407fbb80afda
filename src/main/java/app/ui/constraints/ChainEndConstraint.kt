/*
 * Pins an element to the parent's start, end and top; with its bottom left free it sits at the
 * top, centred horizontally.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope

// Constraint: 체인 끝 제약
internal object ChainEndConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
