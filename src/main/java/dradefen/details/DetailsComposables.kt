/*
 * Holds two composable lambdas, each of which renders one tutorial composable, so they can be
 * passed around as stored content values.
 */
package dradefen.details

import androidx.compose.runtime.Composable
import app.dradefen.tutorial.DradeFenStereoModelTutorial2
import app.dradefen.tutorial.DradeFenStereoModelTutorial3

object DetailsComposables {
    val detailsLambda1: @Composable () -> Unit = {
        DradeFenStereoModelTutorial2()
    }
    val detailsLambda2: @Composable () -> Unit = {
        DradeFenStereoModelTutorial3()
    }
}
