/*
 * Insets an element 16dp from the parent's start, top and bottom, centring it vertically between
 * those margins. Its width fills its constraints. TravelContentComposable applies it to the
 * generic header.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

// Constraint: 패딩된 체인 제약
internal object PaddedChainConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, 16.dp)
            top.linkTo(parent.top, 16.dp)
            bottom.linkTo(parent.bottom, 16.dp)
            width = Dimension.fillToConstraints
        }
    }
}
