/*
 * Holds one shared composable lambda that renders nothing when invoked.
 */
package pairing.health

import androidx.compose.runtime.Composable

object HealthScreenSingletons {

    val healthScreenLambda: @Composable () -> Unit = { }
}
