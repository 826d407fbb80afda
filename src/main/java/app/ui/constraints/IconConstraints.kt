/*
 * Places a composable 2 dp below the bottom edge of the anchors reference, with its start lined up
 * with the anchors' start.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IconConstraints(private val anchors: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(anchor = anchors.bottom, margin = 2.dp)
        constrainAs.start.linkTo(anchor = anchors.start)
    }
}
