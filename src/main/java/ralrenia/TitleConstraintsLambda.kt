/*
 * Anchors a title 12 dp from the parent's start and centres it vertically, keeping 12 dp from both
 * top and bottom.
 */
package ralrenia

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TitleConstraintsLambda {
    fun constrainTitle(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top, margin = 12.dp)
            bottom.linkTo(parent.bottom, margin = 12.dp)
            start.linkTo(parent.start, margin = 12.dp)
        }
    }
}
