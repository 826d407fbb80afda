/*
 * Pins an element 16 dp in from the parent's end and centres it vertically between the parent's
 * top and bottom.
 */
package ralrenia

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object DescriptionConstraintsLambda {
    fun constrainDescription(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(parent.end, margin = 16.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
