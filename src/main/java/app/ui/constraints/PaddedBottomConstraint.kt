/*
 * Pins an element to the parent's end, top and bottom, and makes its width fill its constraints.
 * TravelContentComposable uses it for the footer, whose start another element links to.
 */
package app.ui.constraints

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

// Constraint: 패딩된 하단 제약
internal object PaddedBottomConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
