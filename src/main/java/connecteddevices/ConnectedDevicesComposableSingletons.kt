/*
 * Holds two fixed composable lambdas: one renders nothing, and the other just calls loaderLv.
 */
package connecteddevices

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

internal object ConnectedDevicesComposableSingletons {
    val emptyContent: @Composable () -> Unit = {}

    val loaderContent: @Composable () -> Unit = {
        loaderLv()
    }
}
