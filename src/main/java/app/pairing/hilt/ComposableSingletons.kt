/*
 * Holds one shared composable lambda that renders nothing.
 */
package app.pairing.hilt

import androidx.compose.runtime.Composable

object ComposableSingletons {
    // Empty composable content
    val initialsScreenLambda: @Composable () -> Unit = {}
}
