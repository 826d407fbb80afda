/*
 * Aligns an element's end with its parent's end; no other edge is constrained.
 */
package ralrenia

import androidx.constraintlayout.compose.ConstrainScope

internal object PriceConstraintsLambda {
    fun constrainPrice(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(parent.end)
        }
    }
}
