/*
 * Constrains a button to sit 4 dp below buttonRef, spanning its horizontal edges, with its bottom
 * anchored 40 dp above the parent's bottom.
 */
package ralrenia

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ButtonConstraintsLambda(private val buttonRef: ConstrainedLayoutReference) {
    fun constrainButton(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(buttonRef.start)
            end.linkTo(buttonRef.end)
            top.linkTo(buttonRef.bottom, margin = 4.dp)
            bottom.linkTo(parent.bottom, margin = 40.dp)
            // With start and end linked to buttonRef's edges and no margins, fillToConstraints
            // makes the width equal buttonRef's width.
            width = Dimension.fillToConstraints
        }
    }
}
