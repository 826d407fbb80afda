/*
 * Holds one shared composable lambda that draws no content.
 */
package pairing.gradient

import androidx.compose.runtime.Composable

object ComposableSingletons {
    val emptyContent: @Composable () -> Unit = {}
}
