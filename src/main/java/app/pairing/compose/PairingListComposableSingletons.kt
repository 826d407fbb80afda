/*
 * Keeps the loaderLv composable as one shared lambda for reuse.
 */
package app.pairing.compose

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

internal object PairingListComposableSingletons {
    val loader: @Composable () -> Unit = {
        loaderLv()
    }
}
