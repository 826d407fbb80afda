/*
 * Holds two fixed composable lambdas: one draws nothing, the other calls loaderLv.
 */
package app.ixtalix

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

internal object ComposableSingletons{
    // Renders nothing
    val sourcesScreenContent: @Composable (() -> Unit) = {}

    val audioSourcesEmptyContent: @Composable (() -> Unit) = {
        loaderLv()
    }

}
