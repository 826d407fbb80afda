/*
 * Places an image 40 dp below the parent's top, stretched horizontally between two references.
 */
package ralrenia

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ImageConstraintsLambda(private val bottomGuideline: ConstrainedLayoutReference, private val endGuideline: ConstrainedLayoutReference) {
    fun constrainImage(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // Because of fillToConstraints, the width is the gap from bottomGuideline's end to
            // endGuideline's start, less the 20 dp and 16 dp margins.
            start.linkTo(bottomGuideline.end, margin = 20.dp)
            end.linkTo(endGuideline.start, margin = 16.dp)
            top.linkTo(parent.top, margin = 40.dp)
            width = Dimension.fillToConstraints
        }
    }
}
