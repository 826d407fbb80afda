package connecteddevices

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

/**
 * Kept in an object so each lambda instance is created only once.
 */
internal object ConnectedDevicesComposableSingletons {
    val lambda1: @Composable () -> Unit = {}

    val lambda2: @Composable () -> Unit = {
        loaderLv()
    }
}
